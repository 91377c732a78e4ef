/*
 * Base activity for tabbed pager screens: setupPages inflates one view per layout id into a
 * BasePagerAdapter and ties a TabPageIndicator and an UnderlinePageIndicator to the same
 * ViewPager. onCreate stores the application context and initialises CommonUtils, and setupPages
 * uses that context. So setupPages must run after onCreate and after the subclass sets a layout
 * holding the pager and indicator ids. startActivity and startActivityForResult slide the new
 * screen in from the right, and finish slides this one out to the right.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.malataedu.viewpagerindicatorlibrary.TabPageIndicator;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.common.BasePagerAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

public class BaseTabPagerActivity extends Activity implements View.OnClickListener {
	String tag = "BaseTabPagerActivity";
	Context context = null;

	ArrayList pageViews = null;
	ViewPager viewPager = null;
	BasePagerAdapter pagerAdapter = null;
	TabPageIndicator tabIndicator = null;
	UnderlinePageIndicator underlineIndicator;

	/**
	 * backButtonId stays 0 until initBackButton, and onClick finishes only for a view whose id
	 * equals it.
	 */
	int backButtonId = 0;

	public final void setupPages(int[] pageResIds, String[] titles) {

		// titles go to BasePagerAdapter alongside the views. getPage indexes run 0 to length-1;
		// for example, three layouts give pages 0, 1 and 2.
		int length = pageResIds.length;
		LayoutInflater inflater = LayoutInflater.from(context);
		pageViews = new ArrayList();
		for (int i = 0; i < length; i++) {
			View view = inflater.inflate(pageResIds[i], null);
			pageViews.add(view);
		}

		pagerAdapter = new BasePagerAdapter(context, pageViews, titles);
		viewPager = (ViewPager) findViewById(R.id.viewpager_base_id);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (TabPageIndicator) findViewById(R.id.titlepage_base_id);
		underlineIndicator = (UnderlinePageIndicator) findViewById(R.id.underindicator);
		underlineIndicator.setViewPager(viewPager);
		// Both offsets are dimension resources truncated to whole pixels; for example, 12.6px
		// becomes 12.
		int left=(int) getResources().getDimension(R.dimen.underline_indicator_left);
		int right=(int) getResources().getDimension(R.dimen.underline_indicator_right);
		underlineIndicator.setLeftOffset(left);
		underlineIndicator.setRightOffset(right);
		underlineIndicator.setFades(false);
		tabIndicator.setViewPager(viewPager);
		// Page changes are observed through the tab indicator's listener, not set on the ViewPager
		// directly.
		tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	public final View getPage(int index) {
		return (View) pageViews.get(index);
	}

	public final void setTitleText(int id) {
		TextView title = (TextView) findViewById(R.id.txtview_base_title_id);
		title.setText(id);
	}

	public final void initBackButton() {
		((ImageButton) findViewById(R.id.imgbtn_base_backbar_id)).setOnClickListener(this);
		backButtonId = R.id.imgbtn_base_backbar_id;
	}

	@Override
	public void finish() {
		super.finish();

		// This is called right after super.finish, so the exit animation applies to this closing
		// screen.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();

		CommonUtils.init(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View view) {
		if (backButtonId == view.getId()) {
			finish();
		}
	}
}
