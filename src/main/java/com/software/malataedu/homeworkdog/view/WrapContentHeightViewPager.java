/*
 * Sizes the pager to its tallest page: each child is measured with unlimited height, and the
 * largest result becomes the exact height passed to ViewPager. maxHeight only grows across measure
 * passes, so the pager never shrinks back when a shorter page replaces a taller one.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class WrapContentHeightViewPager extends ViewPager {
	private int maxHeight = 0;

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}
	public final void setScreenHeight(Context context){
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Seeds maxHeight with the display height, which makes that the pager's minimum height.
		maxHeight=manager.getDefaultDisplay().getHeight();
	}
	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > maxHeight)
				maxHeight = h;
		}

		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
