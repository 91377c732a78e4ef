// Stand-in for achartengine's line chart (org.achartengine.a.c, obfuscated): draws the dataset on
// a Canvas with its renderer: background, title, axes, x labels, y labels from 0 to the top, each
// series as lines through its points with a round mark and the value above each point.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class c {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public c(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	private static String text(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	public void draw(Canvas canvas, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = renderer;
		float size = r.labelsTextSize, pad = r.labelsPadding;
		float left = r.margins[1] + size * 3, top = r.margins[0] + r.titleTextSize + size * 2;
		float right = width - r.margins[3], bottom = height - r.margins[2] - (size + pad) * 2;
		// Both y ends start at 0 and only widen, so the y axis always includes 0; achartengine
		// instead starts from the data's lowest y unless a minimum is set.
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = 0, maxY = 0;
		for (XYSeries s : dataset.series) {
			for (double[] p : s.points) {
				minX = Math.min(minX, p[0]);
				maxX = Math.max(maxX, p[0]);
				minY = Math.min(minY, p[1]);
				maxY = Math.max(maxY, p[1]);
			}
		}
		for (double x : r.xLabels.keySet()) {
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
		}
		if (minX > maxX) minX = maxX = 0;
		// A tenth of the x range on each side keeps the end points off the axis.
		double padX = maxX > minX ? (maxX - minX) / 10 : 1;
		minX -= padX;
		maxX += padX;
		if (!Double.isNaN(r.yMax)) maxY = r.yMax;
		if (maxY <= minY) maxY = minY + 1;
		float sx = (float) ((right - left) / (maxX - minX)), sy = (float) ((bottom - top) / (maxY - minY));

		if (r.background != 0) canvas.drawColor(r.background);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(r.labelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r.titleTextSize);
		canvas.drawText(r.title, width / 2f, r.margins[0] + r.titleTextSize, paint);
		paint.setTextSize(size);
		for (Map.Entry<Double, String> e : r.xLabels.entrySet()) {
			canvas.drawText(e.getValue(), left + (float) ((e.getKey() - minX) * sx), bottom + pad + size, paint);
		}
		canvas.drawText(r.xTitle, (left + right) / 2, bottom + (pad + size) * 2, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= 4; i++) {
			double v = minY + (maxY - minY) * i / 4;
			canvas.drawText(text(Math.round(v)), left - pad, bottom - (float) ((v - minY) * sy) + size / 3, paint);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(r.yTitle, left, top - pad, paint);
		paint.setColor(r.axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		// No legend is drawn, and every value is written above its point; achartengine shows a
		// legend by default and writes values only when a series renderer turns them on.
		for (int s = 0; s < dataset.series.size() && s < r.renderers.size(); s++) {
			XYSeriesRenderer sr = r.renderers.get(s);
			List<double[]> points = dataset.series.get(s).points;
			paint.setColor(sr.color);
			paint.setStrokeWidth(Math.max(2, sr.pointRadius / 2f));
			paint.setTextSize(sr.valuesTextSize);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < points.size(); i++) {
				double[] p = points.get(i);
				float x = left + (float) ((p[0] - minX) * sx), y = bottom - (float) ((p[1] - minY) * sy);
				if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
				if (sr.pointStyle == PointStyle.CIRCLE) canvas.drawCircle(x, y, sr.pointRadius, paint);
				canvas.drawText(text(p[1]), x, y - sr.valuesSpacing, paint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
