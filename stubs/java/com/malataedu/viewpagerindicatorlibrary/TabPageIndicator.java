// Stand-in for the maker's tab indicator (com.malataedu.viewpagerindicatorlibrary): one tab per
// page, titled from the adapter's page titles; tapping a tab selects its page.
package com.malataedu.viewpagerindicatorlibrary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TabPageIndicator extends PageIndicator {
	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		removeAllViews();
		pager = viewPager;
		for (int i = 0; i < count(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 16, 0, 16);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(page);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		super.setViewPager(viewPager);
	}

	@Override
	void select(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == page);
			tab.setTextColor(i == page ? COLOR : 0xFF666666);
		}
	}
}
