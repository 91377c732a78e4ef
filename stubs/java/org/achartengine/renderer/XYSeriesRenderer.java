// Stand-in for achartengine's series renderer (org.achartengine.renderer): how one series looks.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	// Read by the chart.
	public int color = 0xFF0000FF, pointRadius = 3;
	/**
	 * Null until set; achartengine starts at PointStyle.POINT.
	 */
	public PointStyle pointStyle;
	public float valuesTextSize = 10, valuesSpacing = 5;

	/** Line and point colour. */
	public void a(int c) {
		color = c;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	/** Size of the value written above each point. */
	public void a(float size) {
		valuesTextSize = size;
	}

	/** Height of the value above its point. */
	public void b(float spacing) {
		valuesSpacing = spacing;
	}

	/** Radius of the point marks. */
	public void b(int radius) {
		pointRadius = radius;
	}

	// The stand-in always fills its points and writes their values, so these switches keep nothing.
	public void l() {
	}

	public void h() {
	}

	public void n() {
	}
}
