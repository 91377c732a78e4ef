/*
 * Pager adapter over a fragment list whose tab titles come from the teacher_viewpager_titles
 * string array resource.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.software.malataedu.homeworkdog.R;

import java.util.ArrayList;

public class MyTeacherFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList fragments;
	private String[] titles;

	public MyTeacherFragmentPagerAdapter(Activity activity, FragmentManager fragmentManager, ArrayList fragments)  {
		super(fragmentManager);
		this.fragments = fragments;
		// Titles are read once, here. The array needs at least one entry per fragment, or
		// getPageTitle throws ArrayIndexOutOfBoundsException.
		titles = activity.getResources().getStringArray(R.array.teacher_viewpager_titles);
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
