/*
 * Keeps the tab radio buttons and the three content fragments in step with the pager. Selecting a
 * page checks the radio button at that index and marks only that page's fragment active.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class IntelligentSearchPageChangeListener implements ViewPager.OnPageChangeListener {
	final IntelligentSearchActivity activity;

	IntelligentSearchPageChangeListener(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) activity.titleRadioGroup.getChildAt(position)).setChecked(true);
		// All three are cleared first so that at most one ends active. Page 0 maps to type two, 1
		// to type one and 2 to type three; any other position leaves none active.
		activity.contentFragmentTypeTwo.setActive(false);
		activity.contentFragmentTypeOne.setActive(false);
		activity.contentFragmentTypeThree.setActive(false);
		if(position == 0) {
			activity.contentFragmentTypeTwo.setActive(true);
		} else if(position == 1){
			activity.contentFragmentTypeOne.setActive(true);
		} else if(position == 2){
			activity.contentFragmentTypeThree.setActive(true);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
