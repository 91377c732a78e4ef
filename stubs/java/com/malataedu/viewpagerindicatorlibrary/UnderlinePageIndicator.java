// Stand-in for the maker's underline indicator (com.malataedu.viewpagerindicatorlibrary): a bar
// under the current page's share of the width, inset by the left and right offsets. setCurrent
// and setSelectedPage move the bar only; setCurrentItem and setCurrentIndex (the result tabs) move
// the pager too.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class UnderlinePageIndicator extends PageIndicator {
	private int leftOffset, rightOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(COLOR);
	}

	public void setLeftOffset(int offset) {
		leftOffset = offset;
		invalidate();
	}

	public void b(int offset) {
		setLeftOffset(offset);
	}

	public void setRightOffset(int offset) {
		rightOffset = offset;
		invalidate();
	}

	public void c(int offset) {
		setRightOffset(offset);
	}

	/** The bar here never fades, so there is nothing to switch. */
	public void setFades(boolean fades) {
	}

	public void setCurrent(int page) {
		position = page;
		invalidate();
	}

	public void setSelectedPage(int page) {
		setCurrent(page);
	}

	public void setCurrentIndex(int page) {
		setCurrentItem(page);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		if (count == 0) return;
		float width = (float) getWidth() / count;
		float left = width * position;
		canvas.drawRect(left + leftOffset, 0, left + width - rightOffset, getHeight(), paint);
	}
}
