/*
 * Feeds a ViewPager from a list of ready-made page views. Each page is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over ready-made page views; titles[i] is the tab title of page i.
 */
public final class BasePagerAdapter extends PagerAdapter {

    private ArrayList pages = null;
    private String[] titles = null;

    public BasePagerAdapter(Context context, ArrayList pages, String[] titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        // A null page list gives zero pages instead of throwing.
        return (null == pages ? 0 : pages.size());
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Missing titles give an empty title; for example, three pages with two titles leave page
        // 2 untitled.
        return (null == titles || position >= titles.length) ? "" : titles[position];
    }
}
