/*
 * Serves MyPostActivity's ViewPager straight from the activity's fragments list: getCount is the
 * list's size, and getItem returns the fragment already stored at that index.
 */
package com.software.malataedu.homeworkdog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class PostPagerAdapter extends FragmentPagerAdapter {
	final MyPostActivity activity;

	PostPagerAdapter(MyPostActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return activity.fragments.get(position);
	}
}
