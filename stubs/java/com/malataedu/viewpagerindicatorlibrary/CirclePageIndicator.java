// Stand-in for the maker's circle indicator (com.malataedu.viewpagerindicatorlibrary): a ring per
// page in a centred row, with a filled dot at the current page.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CirclePageIndicator extends PageIndicator {
	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(COLOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float radius = 4 * getResources().getDisplayMetrics().density, step = radius * 3;
		float x = (getWidth() - step * (count - 1)) / 2, y = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + step * i, y, radius, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		if (count > 0) canvas.drawCircle(x + step * position, y, radius, paint);
	}
}
