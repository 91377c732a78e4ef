// Stand-in for achartengine's point style (org.achartengine.chart): the mark drawn at each point.
package org.achartengine.chart;

/**
 * Only CIRCLE here; achartengine's enum also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
 */
public enum PointStyle {
	CIRCLE
}
