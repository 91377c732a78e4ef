/*
 * Supplies RankingActivity's fragments list to the ViewPager. The page count is the list size, and
 * each page is the element at that index cast to Fragment, so the list must contain only
 * Fragments.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class RankingPagerAdapter extends FragmentPagerAdapter {
	
	final RankingActivity activity;
	
	RankingPagerAdapter(RankingActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

}
