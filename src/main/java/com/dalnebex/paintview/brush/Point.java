/*
 * Holds one brush coordinate pair, x and y, as mutable floats.
 */
package com.dalnebex.paintview.brush;

/**
 * 笔刷坐标
 */
final class Point {
	float x;
	float y;
}
