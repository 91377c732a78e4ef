// Stand-in for achartengine's dataset (org.achartengine.model): the series that a chart draws.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	public final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	/** The number of series. */
	public int a() {
		return series.size();
	}
}
