/*
 * Pager adapter over a caller-supplied fragment list with a parallel title array, where position i
 * shows fragment i titled titles[i]. The array needs at least as many entries as there are
 * fragments, or getPageTitle throws.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List fragments;
	private String[] titles;

	public MyFragmentPagerAdapter(FragmentManager fm, List fragments,
			String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
