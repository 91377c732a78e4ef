// Stand-in for the maker's page-indicator library (com.malataedu.viewpagerindicatorlibrary): the
// common part of its indicators. It becomes the pager's page-change listener, keeps the current
// page, passes every page event on to the caller's listener and redraws itself.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	static final int COLOR = 0xFF2BA3E8;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	int current;
	/** Page position being drawn, with the fraction of a running swipe. */
	float position;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	int count() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** Called when the page changes; the tabs mark their selected tab here. */
	void select(int page) {
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		viewPager.setOnPageChangeListener(this);
		current = viewPager.getCurrentItem();
		position = current;
		select(current);
		invalidate();
	}

	public void a(ViewPager viewPager) {
		setViewPager(viewPager);
	}

	public void setCurrentItem(int page) {
		pager.setCurrentItem(page);
		if (current != page) onPageSelected(page);
	}

	public void a(int page) {
		setCurrentItem(page);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	public void a(ViewPager.OnPageChangeListener l) {
		listener = l;
	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {
		position = page + offset;
		invalidate();
		if (listener != null) listener.onPageScrolled(page, offset, offsetPixels);
	}

	@Override
	public void onPageSelected(int page) {
		current = page;
		position = page;
		select(page);
		invalidate();
		if (listener != null) listener.onPageSelected(page);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) listener.onPageScrollStateChanged(state);
	}
}
