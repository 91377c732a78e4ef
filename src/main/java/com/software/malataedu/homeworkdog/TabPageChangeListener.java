/*
 * Keeps a tab pager activity's underline indicator in step with its ViewPager. Each selected
 * position is passed to setCurrent, and scroll events are ignored.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;

/**
 * Updates the tab indicator when a page is selected.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseTabPagerActivity activity;

    TabPageChangeListener(BaseTabPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((BaseTabPagerActivity) activity).underlineIndicator.setCurrent(position);
    }
}
