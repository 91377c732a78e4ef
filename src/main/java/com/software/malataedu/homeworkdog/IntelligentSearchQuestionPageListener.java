/*
 * Syncs the title radio group to the pager on the question screen by checking the radio button at
 * the selected page index. Unlike the search screen's listener, it does not switch fragments
 * active or inactive.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class IntelligentSearchQuestionPageListener implements ViewPager.OnPageChangeListener {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionPageListener(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) activity.titleRadioGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
