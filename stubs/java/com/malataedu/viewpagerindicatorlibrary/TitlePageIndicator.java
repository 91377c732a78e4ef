// Stand-in for the maker's title indicator (com.malataedu.viewpagerindicatorlibrary): the pages'
// titles side by side, the current one coloured and underlined; tapping a title selects its page.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TitlePageIndicator extends PageIndicator {
	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(15 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(android.graphics.Paint.Align.CENTER);
	}

	/** As tall as a line of its titles, with room above and below and for the underline. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.ceil(paint.descent() - paint.ascent() + 24 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) return;
		float width = (float) getWidth() / count;
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			paint.setColor(i == current ? COLOR : 0xFF666666);
			canvas.drawText(title == null ? "" : title.toString(), width * (i + 0.5f), y, paint);
		}
		paint.setColor(COLOR);
		canvas.drawRect(width * position, getHeight() - 4, width * (position + 1), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = count();
		if (count == 0) return false;
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			setCurrentItem(Math.min(count - 1, (int) (event.getX() * count / getWidth())));
		}
		return true;
	}
}
