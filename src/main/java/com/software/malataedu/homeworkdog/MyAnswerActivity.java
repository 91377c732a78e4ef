/*
 * Builds three tabs over an underline bar and a ViewPager of three fragments, all in code. The
 * "position" extra picks the first highlighted tab, the bar's starting offset and the starting
 * page. A tab tap moves the pager by its index tag, and page changes go to PageChangeListener.
 * Unread badges sit on the first two tabs, and each resume fetches the unread status through
 * getUnreadStatus.
 */
package com.software.malataedu.homeworkdog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.fragment.HelpAnswerFragment;
import com.software.malataedu.homeworkdog.fragment.MyAnsweredFragment;
import com.software.malataedu.homeworkdog.fragment.MyQuestionFragment;
import com.software.malataedu.homeworkdog.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答：我的提问、我的回答、求助我答三页，"position"选初始页
 */
public class MyAnswerActivity extends FragmentActivity implements View.OnClickListener {
	TextView myQuestionTitle;
	TextView myAnsweredTitle;
	TextView helpAnsweredTitle;
	View myQuestionMark;
	View myAnsweredMark;
	BadgeView myQuestionBadge;
	BadgeView myAnsweredBadge;
	ImageView tabLine;
	int initialPosition;
	int screenWidth;
	List<Fragment> pages = new ArrayList<Fragment>();
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, initialPosition stays 0. It must be read before addTab, which uses
			// it for the highlight colour.
			initialPosition = extras.getInt("position");
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Width is in pixels; the tabs and the bar each take a third of it.
		screenWidth = displayMetrics.widthPixels;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(this);
		myQuestionTitle = addTab(tabs, R.string.wodetiwen_text, 0);
		myAnsweredTitle = addTab(tabs, R.string.wodehuida_text, 1);
		helpAnsweredTitle = addTab(tabs, R.string.qiuzhuwoda_text, 2);
		root.addView(tabs);

		tabLine = new ImageView(this);
		tabLine.setBackgroundColor(getResources().getColor(R.color.valid_text_color));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(screenWidth / 3, 4);
		// 设置初始时TabLine的位置
		lineParams.leftMargin = initialPosition * (screenWidth / 3);
		root.addView(tabLine, lineParams);

		viewPager = new ViewPager(this);
		// Created in code, the pager takes its id from resources.
		viewPager.setId(R.id.viewpager);
		root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// Child 1 is the blank view that addTab placed after the title, so this depends on
		// addTab's order.
		myQuestionMark = ((ViewGroup) myQuestionTitle.getParent()).getChildAt(1);
		myQuestionBadge = new BadgeView(this, myQuestionMark);
		myQuestionBadge.setPositionCenter();
		myAnsweredMark = ((ViewGroup) myAnsweredTitle.getParent()).getChildAt(1);
		myAnsweredBadge = new BadgeView(this, myAnsweredMark);
		myAnsweredBadge.setPositionCenter();

		// 页面内容
		pages.add(MyQuestionFragment.newInstance());
		pages.add(MyAnsweredFragment.newInstance());
		pages.add(HelpAnswerFragment.newInstance());
		viewPager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));
		// A limit of 2 keeps all three pages alive whichever page is shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(initialPosition);
	}

	/**
	 * 标题后面的空白View是角标的目标
	 */
	private TextView addTab(LinearLayout tabs, int titleRes, int index) {
		LinearLayout tab = new LinearLayout(this);
		tab.setGravity(Gravity.CENTER);
		// The index tag is read back in onClick.
		tab.setTag(Integer.valueOf(index));
		tab.setOnClickListener(this);
		TextView title = new TextView(this);
		title.setText(titleRes);
		title.setTextColor(getResources().getColor(index == initialPosition
				? R.color.valid_text_color : R.color.video_normal_txt));
		tab.addView(title);
		tab.addView(new View(this), new LinearLayout.LayoutParams(30, 30));
		// Width 0 with weight 1 splits the row into equal thirds; height is 90 pixels.
		tabs.addView(tab, new LinearLayout.LayoutParams(0, 90, 1));
		return title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, with RefreshCallback taking the result.
		HomeworkApi.getUnreadStatus(this, new RefreshCallback(this));
	}

	/**
	 * Sets all three titles to the normal colour, leaving none highlighted.
	 */
	final void resetTabColors() {
		myQuestionTitle.setTextColor(getResources().getColor(R.color.video_normal_txt));
		myAnsweredTitle.setTextColor(getResources().getColor(R.color.video_normal_txt));
		helpAnsweredTitle.setTextColor(getResources().getColor(R.color.video_normal_txt));
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
	}
}
