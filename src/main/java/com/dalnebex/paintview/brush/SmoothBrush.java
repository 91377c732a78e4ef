package com.dalnebex.paintview.brush;

import android.graphics.Paint.Style;

import com.dalnebex.paintview.interfaces.Brush;

/**
 * Adds nothing to BaseBrush. Smoothing depends on the smooth argument, not on this class.
 */
public final class SmoothBrush extends BaseBrush implements Brush{
	/**
	 * 初始化笔刷
	 * @param strokeWidth：笔划宽
	 * @param strokeColor：笔划颜色, 应该是ARGB
	 * @param style：画笔方式
	 * @param smooth：是否平滑
	 */
	public SmoothBrush(int strokeWidth, int strokeColor, Style style, boolean smooth) {
		super( strokeWidth, strokeColor, style, smooth);
	}
}
