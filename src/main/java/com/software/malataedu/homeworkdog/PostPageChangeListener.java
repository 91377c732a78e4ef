/*
 * Two-tab counterpart of the tab sync for MyPostActivity. onPageSelected highlights postTitle or
 * answerTitle after resetTabColors and records the page. onPageScrolled slides tabLine by half the
 * screen width per page.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

final class PostPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyPostActivity activity;

	PostPageChangeListener(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int arg0) {
		activity.resetTabColors();

		switch (arg0) {
		case 0:
			activity.postTitle.setTextColor(activity.getResources().getColor(
					R.color.valid_text_color));
			break;
		case 1:
			activity.answerTitle.setTextColor(activity.getResources().getColor(
					R.color.valid_text_color));
			break;
		}

		activity.initialPosition = arg0;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// From page 0 the margin is half the width times the offset. With screenWidth 1080 and
		// offset 0.4, that gives 540*0.4 = 216.
		if (activity.initialPosition == 0 && arg0 == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) ((activity.screenWidth * 1.0) / 2
					* arg1 + activity.initialPosition
					* (activity.screenWidth / 2));

			activity.tabLine.setLayoutParams(lp);
		} else if (activity.initialPosition == 1 && arg0 == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) (-(1 - arg1) * (activity.screenWidth * 1.0) / 2
					+ activity.initialPosition * (activity.screenWidth / 2));

			activity.tabLine.setLayoutParams(lp);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
}
