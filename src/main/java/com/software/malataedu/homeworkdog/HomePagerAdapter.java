/*
 * Serves MyAnswerActivity's ViewPager straight from the activity's pages list: getCount is the
 * list's size, and getItem returns the fragment already stored at that index.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class HomePagerAdapter extends FragmentPagerAdapter {
	final MyAnswerActivity activity;

	HomePagerAdapter(MyAnswerActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.pages.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.pages.get(position);
	}
}
