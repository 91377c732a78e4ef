/*
 * Two-tab screen for the user's posts and answers, each backed by a fragment in a ViewPager under
 * a sliding underline (tabLine) half the screen wide. The "position" extra picks the starting tab.
 * The pager moves there, and the underline margin and highlighted title are set to match. Unread
 * badges for both tabs are requested through HomeworkApi.getUnreadStatus on every resume and
 * whenever an UPDATE broadcast with update=true arrives. Clicking a tab header switches the page;
 * page changes go to PostPageChangeListener.
 */
package com.software.malataedu.homeworkdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.fragment.MyAnswerFragment;
import com.software.malataedu.homeworkdog.fragment.MyPostFragment;
import com.software.malataedu.homeworkdog.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private RelativeLayout postTabLayout;
	private RelativeLayout answerTabLayout;
	TextView postTitle;
	TextView answerTitle;
	View postMark;
	View answerMark;
	BadgeView postBadge;
	BadgeView answerBadge;
	ImageView tabLine;
	/**
	 * Starting tab from the intent: 0 for posts, 1 for answers. Any other value still goes to
	 * setCurrentItem but leaves the underline margin and title colours unset.
	 */
	int initialPosition;

	private RelativeLayout titleLayout;
	private ImageButton backButton;
	private TextView titleText;

	/**
	 * Ordered posts then answers, matching the page indexes 0 and 1 used by onClick and by the
	 * tab-line placement.
	 */
	List<Fragment> fragments;

	private FragmentPagerAdapter pagerAdapter;

	private Fragment postFragment;
	private Fragment answerFragment;

	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			initialPosition = extras.getInt("position");
		}

		setContentView(R.layout.activity_my_post);

		titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
		titleText = (TextView)titleLayout.findViewById(R.id.textview_title_id);
		titleText.setText(R.string.txt_post_msg);
		backButton = (ImageButton)titleLayout.findViewById(R.id.imgbtn_back_id);
		backButton.setOnClickListener(this);

		postTabLayout = (RelativeLayout)findViewById(R.id.rl_my_post);
		postTabLayout.setOnClickListener(this);
		answerTabLayout = (RelativeLayout)findViewById(R.id.rl_mypost_answer);
		answerTabLayout.setOnClickListener(this);

		postTitle = (TextView)findViewById(R.id.tv_mypost_title);
		postMark = (View)findViewById(R.id.tv_mypost_mark);
		// Each badge is anchored to its tab's mark view and centred on it.
		postBadge = new BadgeView(this, postMark);
		postBadge.setPositionCenter();

		answerTitle = (TextView)findViewById(R.id.tv_mypostanswer_title);
		answerMark = (View)findViewById(R.id.tv_mypostanswer_mark);
		answerBadge = new BadgeView(this, answerMark);
		answerBadge.setPositionCenter();

		tabLine = (ImageView)findViewById(R.id.iv_tab_line);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		// With two pages, a limit of 1 keeps both pages whichever tab is selected.
		viewPager.setOffscreenPageLimit(1);
		fragments = new ArrayList();
		// 页面内容
		postFragment = MyPostFragment.newInstance();
		answerFragment = MyAnswerFragment.newInstance();
		fragments.add(postFragment);
		fragments.add(answerFragment);

		pagerAdapter = new PostPagerAdapter(this, getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Width in pixels, and the underline spans half of it. Example: a 1080-pixel screen gives
		// a 540-pixel line with left margin 0 for tab 0 or 540 for tab 1.
		screenWidth = displayMetrics.widthPixels;

		LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams)tabLine.getLayoutParams();
		lineParams.width = (int)(screenWidth / 2);
		tabLine.setLayoutParams(lineParams);

		// The listener is set before the starting page is selected. The underline and title colour
		// for that page are then set explicitly below.
		viewPager.setOnPageChangeListener(new PostPageChangeListener(this));
		// 设置初始位置
		viewPager.setCurrentItem(initialPosition);
		// 设置初始时TabLine的位置
		if (0 == initialPosition) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tabLine.getLayoutParams();
			layoutParams.leftMargin = (int)(0);
			tabLine.setLayoutParams(layoutParams);
		} else if (1 == initialPosition) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tabLine.getLayoutParams();
			layoutParams.leftMargin = (int)(screenWidth / 2);
			tabLine.setLayoutParams(layoutParams);
		}
		// Registered here and unregistered in onDestroy, so it receives updates for the activity's
		// whole lifetime.
		receiver = new PostUpdateReceiver();
		IntentFilter filter = new IntentFilter("com.software.malataedu.homeworkdog.activity.UPDATE");
		registerReceiver(receiver, filter);

		// 设置初始时Tab选中状态
		if (0 == initialPosition) {
			postTitle.setTextColor(getResources().getColor(R.color.valid_text_color));
		} else if (1 == initialPosition) {
			answerTitle.setTextColor(getResources().getColor(R.color.valid_text_color));
		}

	}

	PostUpdateReceiver receiver = null;

	@Override
	protected void onResume() {
		super.onResume();
		refreshBadges();
	}

	/**
	 * Sets both tab titles back to the normal colour.
	 */
	protected final void resetTabColors() {
		postTitle.setTextColor(this.getResources().getColor(R.color.video_normal_txt));
		answerTitle.setTextColor(this.getResources().getColor(R.color.video_normal_txt));
	}

	private final class PostUpdateReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			boolean b = extras.getBoolean("update");
			if (b) {
				refreshBadges();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_post:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rl_mypost_answer:
			viewPager.setCurrentItem(1);
			break;
		case R.id.imgbtn_back_id:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only sends the request; nothing here touches the badges directly. The result goes to a new
	 * PostApiCallback bound to this activity.
	 */
	public final void refreshBadges() {
		HomeworkApi.getUnreadStatus(this, new PostApiCallback(this));
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

}
