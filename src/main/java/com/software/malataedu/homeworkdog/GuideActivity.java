/*
 * Shows a five-page swipeable introduction: each page layout is inflated once into pageViews, and
 * a ViewPager adapter adds and removes those same views as the user swipes. Only the last page
 * wires up a button, whose listener is built with this activity. markGuideShown records the guide
 * as seen in shared preferences.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	
	private ViewPager viewPager = null;
	
	/**
	 * Holds the five inflated page views in page order; the adapter indexes them directly by
	 * position.
	 */
	private ArrayList pageViews;
	private ViewGroup rootView;
	private ViewGroup indicatorGroup;
	
	private View.OnClickListener experienceClickListener = new GuideStartListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList();

        pageViews.add(inflater.inflate(R.layout.viewpager_page1, null));
        pageViews.add(inflater.inflate(R.layout.viewpager_page2, null));
        pageViews.add(inflater.inflate(R.layout.viewpager_page3, null));
        pageViews.add(inflater.inflate(R.layout.viewpager_page4, null));
        pageViews.add(inflater.inflate(R.layout.viewpager_page5, null));

        rootView = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);

        viewPager = (ViewPager) rootView.findViewById(R.id.guidePages);
        
        getResources().getDimension(R.dimen.page_indicator_size);

        setContentView(rootView);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

	// Remembers that the guide has been shown.
	static void markGuideShown(GuideActivity activity) {
		// Mode 0 opens the "homework_pref" file privately. The value is stored as the string
		// "false", not a boolean, so readers must compare strings.
		SharedPreferences.Editor editor = activity.getSharedPreferences("homework_pref", 0).edit();
		editor.putString("guide_activity", "false");
		editor.commit();
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity started from the guide opens with the right-to-left slide.
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Pages are never recreated: each position maps to the same cached view, added to and removed
	 * from the pager as needed.
	 */
	final class GuidePagerAdapter extends PagerAdapter {

		@Override
		public final void destroyItem(View container, int position, Object o) {
			((ViewPager) container).removeView((View) pageViews.get(position));
		}

		@Override
		public final void finishUpdate(View container) {
		}

		@Override
		public final int getCount() {
			// Always 5, matching the layouts inflated in onCreate.
			return pageViews.size();
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			Object obj = null;
			((ViewPager) container).addView((View) pageViews.get(position));
			obj = pageViews.get(position);
			
			// Position 4 is the fifth and last page, so adding or removing pages means changing
			// this index. The lookup searches the whole pager, which now holds that page's view.
			if (4 == position)
			{
				Button experienceButton = (Button) container.findViewById(R.id.btn_experience_id);
				experienceButton.setOnClickListener(experienceClickListener);
			}

			return obj;
		}

		@Override
		public final boolean isViewFromObject(View container, Object obj) {
			// instantiateItem returns the page view itself, so identity comparison matches a view
			// to its item.
			return container == obj;
		}

		@Override
		public final void restoreState(Parcelable state, ClassLoader classLoader) {
		}

		@Override
		public final Parcelable saveState() {
			// Returning null saves no pager state; restoreState likewise does nothing.
			return null;
		}

		@Override
		public final void startUpdate(View container) {
		}

		@Override
		public final int getItemPosition(Object object) {		
			// Keeps PagerAdapter's default, under which pages never change position on data
			// updates.
			return super.getItemPosition(object);
		}
	}

	/**
	 * Every callback is empty, so page changes trigger no action.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public final void onPageSelected(int pageId) {
		}

		@Override
		public final void onPageScrolled(int page, float pageRatio,
				int arg2) {
		}

		@Override
		public final void onPageScrollStateChanged(int state) {
		}
	}
}
