// Stand-in for achartengine's chart renderer (org.achartengine.renderer): titles, text sizes,
// margins, colours, x labels, the y maximum and one XYSeriesRenderer per series.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	// Read by the chart.
	public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	public final TreeMap<Double, String> xLabels = new TreeMap<Double, String>();
	public String title = "", xTitle = "", yTitle = "";
	public float titleTextSize = 15, labelsTextSize = 10, labelsPadding = 4;
	public int[] margins = { 20, 30, 10, 20 };
	public int background, axesColor = 0xFF888888, labelsColor = 0xFF888888;
	public double yMax = Double.NaN;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	/** The number of series renderers. */
	public int c() {
		return renderers.size();
	}

	/** Chart title text size. */
	public void a(float size) {
		titleTextSize = size;
	}

	/** Axis labels and titles text size. */
	public void b(float size) {
		labelsTextSize = size;
	}

	/** Gap between an axis and its labels. */
	public void d(float padding) {
		labelsPadding = padding;
	}

	/** Top, left, bottom, right. */
	public void setMargins(int[] m) {
		margins = m;
	}

	/** Background colour. */
	public void l(int c) {
		background = c;
	}

	public void q(int c) {
		axesColor = c;
	}

	public void r(int c) {
		labelsColor = c;
	}

	public void a(String s) {
		title = s;
	}

	public void b(String s) {
		xTitle = s;
	}

	public void c(String s) {
		yTitle = s;
	}

	/** The text shown under the x axis at x. */
	public void a(double x, String label) {
		xLabels.put(x, label);
	}

	/** Top of the y axis. */
	public void a(double max) {
		yMax = max;
	}

	// Zoom, pan, grid, legend, click and range switches: the stand-in draws one fixed look (no
	// zoom or pan, no legend, x range from the points and labels, y from 0), so they keep nothing.
	public void g() {
	}

	public void e() {
	}

	public void W() {
	}

	public void H() {
	}

	public void X() {
	}

	public void Y() {
	}

	public void Z() {
	}

	public void ag() {
	}

	public void ab() {
	}

	public void r() {
	}

	public void m() {
	}

	public void v() {
	}

	public void R() {
	}

	public void J() {
	}

	public void F() {
	}

	public void aj() {
	}
}
