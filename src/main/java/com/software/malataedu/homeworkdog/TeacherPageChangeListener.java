/*
 * Keeps TeacherActivity.currentIndex and its underline indicator in step with the selected
 * ViewPager page, and ignores scroll events.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;

final class TeacherPageChangeListener 
		implements ViewPager.OnPageChangeListener {

	final TeacherActivity activity;
	
	TeacherPageChangeListener(TeacherActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onPageScrollStateChanged(int state) {
        // DO NOTHING
    }

    @Override
    public final void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {
        // DO NOTHING
    }

    /**
     * After a swipe to page 1, currentIndex is 1, so TeacherActionClickListener calls
     * finishWithResult instead of submitSelection.
     */
    @Override
    public final void onPageSelected(int position) {
        // 页面滑动，展示对应的下划线指示
        activity.currentIndex = position;
        // currentIndex is updated first because the action button reads it.
        activity.underlineIndicator.setSelectedPage(position);
    }
}
