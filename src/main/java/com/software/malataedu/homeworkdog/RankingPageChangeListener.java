/*
 * Links RankingActivity's ViewPager to three tab labels and a sliding indicator. onPageSelected
 * records currentPage, and onPageScrolled compares that value with the drag position to choose one
 * of four indicator formulas.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 排行榜页面切换时更新标签颜色和指示条位置
 * 
 */
final class RankingPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final RankingActivity activity;
	
	RankingPageChangeListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Resetting first leaves exactly one tab highlighted for positions 0 to 2. Any other
		// position leaves none highlighted.
		activity.resetTabColors();
		switch (position) {
		case 0:
			activity.huidaTab.setTextColor(activity.getResources().getColor(
					R.color.valid_text_color));
			break;
		case 1:
			activity.cainaTab.setTextColor(activity.getResources().getColor(
					R.color.valid_text_color));
			break;
		case 2:
			activity.zanTab.setTextColor(activity.getResources().getColor(
					R.color.valid_text_color));
			break;
		default:
			break;
		}
		// Stored after the colours change. onPageScrolled reads this value to tell a forward drag
		// from a backward one.
		activity.currentPage = position;
	}

	/**
	 * ViewPager reports the left page of a drag as position. From page n, a forward drag has
	 * position n and adds offset times a third to n thirds. A backward drag has position n-1 and
	 * subtracts (1-offset) times a third. Other combinations leave the margin unchanged.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The indicator is one third of screenWidth wide. With screenWidth 300 on page 0 and offset 0.5,
		// leftMargin is 0.5 * 100 + 0 = 50.
		if (activity.currentPage == 0 && position == 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorLine
					.getLayoutParams();
			// screenWidth / 3 in the second term is integer division, so a screenWidth not divisible by
			// 3 drops the remainder there.
			double leftMargin = positionOffset * (activity.screenWidth * 1.0 / 3) + activity.currentPage
					* (activity.screenWidth / 3);
			// The double margin is truncated to whole pixels.
			params.leftMargin = (int) leftMargin;
			activity.indicatorLine.setLayoutParams(params);
		} else if (activity.currentPage == 1 && position == 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorLine
					.getLayoutParams();

			double leftMargin = -(1 - positionOffset)
					* (activity.screenWidth * 1.0 / 3) + activity.currentPage
					* (activity.screenWidth / 3);
			params.leftMargin = (int) leftMargin;
			activity.indicatorLine.setLayoutParams(params);
		} else if (activity.currentPage == 1 && position == 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorLine
					.getLayoutParams();

			double leftMargin = positionOffset
					* (activity.screenWidth * 1.0 / 3) + activity.currentPage
					* (activity.screenWidth / 3);
			params.leftMargin = (int) leftMargin;
			activity.indicatorLine.setLayoutParams(params);
		} else if (activity.currentPage == 2 && position == 1) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.indicatorLine
					.getLayoutParams();

			double leftMargin = -(1 - positionOffset)
					* (activity.screenWidth * 1.0 / 3) + activity.currentPage
					* (activity.screenWidth / 3);
			params.leftMargin = (int) leftMargin;
			activity.indicatorLine.setLayoutParams(params);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
