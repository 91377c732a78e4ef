/*
 * Mirrors ViewPager page selection into the indicator activity. The selected index goes to its
 * indicator and to g's onIndicatorSelected, each only when the field is non-null. Scroll-state and
 * scroll-offset events are ignored.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.view.ViewPager;

/**
 * Callback when selected page is changed.
 */
final class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseIndicatorActivity activity;

    IndicatorPageChangeListener(BaseIndicatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int arg0) {
        if (null != activity.indicator) {
            activity.indicator.setCurrent(arg0);
        }
        if (null != activity.g) {
            activity.g.onIndicatorSelected(arg0);
        }
    }
}
