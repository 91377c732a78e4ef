/*
 * Keeps MyAnswerActivity's three tabs in step with its ViewPager. onPageSelected recolors the
 * chosen title after resetTabColors and stores the page in initialPosition. onPageScrolled slides
 * tabLine by setting its leftMargin from the page index, the scroll fraction and a third of
 * screenWidth.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyAnswerActivity activity;

	PageChangeListener(MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int arg0) {
		activity.resetTabColors();

		switch (arg0) {
		case 0:
			activity.myQuestionTitle.setTextColor(activity.getResources()
					.getColor(R.color.valid_text_color));
			break;
		case 1:
			activity.myAnsweredTitle.setTextColor(activity.getResources()
					.getColor(R.color.valid_text_color));
			break;
		case 2:
			activity.helpAnsweredTitle.setTextColor(activity.getResources()
					.getColor(R.color.valid_text_color));
			break;
		}

		// onPageScrolled compares initialPosition with the reported position to tell which way the
		// drag goes.
		activity.initialPosition = arg0;
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// Dragging right from page 0 grows the margin from 0 by a third of the width times the
		// offset. With screenWidth 1080 and offset 0.5, the margin is 360*0.5 + 0 = 180.
		if (activity.initialPosition == 0 && arg0 == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) ((activity.screenWidth * 1.0) / 3
					* arg1 + activity.initialPosition
					* (activity.screenWidth / 3));

			activity.tabLine.setLayoutParams(lp);
		} else if (activity.initialPosition == 1 && arg0 == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) (-(1 - arg1) * (activity.screenWidth * 1.0) / 3
					+ activity.initialPosition * (activity.screenWidth / 3));

			activity.tabLine.setLayoutParams(lp);
		} else if (activity.initialPosition == 1 && arg0 == 1) {
			// Same sliding rule starting from page 1. Offset 0.5 with width 1080 gives 180 + 360 =
			// 540.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) ((activity.screenWidth * 1.0) / 3
					* arg1 + activity.initialPosition
					* (activity.screenWidth / 3));

			activity.tabLine.setLayoutParams(lp);
		} else if (activity.initialPosition == 2 && arg0 == 1) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			lp.leftMargin = (int) (-(1 - arg1) * (activity.screenWidth * 1.0) / 3
					+ activity.initialPosition * (activity.screenWidth / 3));

			activity.tabLine.setLayoutParams(lp);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
}
