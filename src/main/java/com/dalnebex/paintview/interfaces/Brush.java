package com.dalnebex.paintview.interfaces;

import android.graphics.Canvas;

/**
 * 笔刷接口: PaintView 按 start、move、lineTo 的顺序绘制一笔, 并用 draw 重放。
 */
public interface Brush {
	void draw(Canvas canvas);
	/**
	 * Called first for each stroke, before any move or lineTo.
	 */
	void start(float x, float y);
	void move(float x, float y);
	void lineTo(float x, float y);
	boolean isDrawn();
}
