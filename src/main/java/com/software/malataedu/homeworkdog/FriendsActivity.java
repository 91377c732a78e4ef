/*
 * Shows two tabbed lists, friends and follows, each filled page by page through HomeworkApi calls
 * whose callbacks hold this activity. Each list has a page counter and a pending flag: loadFriends
 * and loadFollows send a request only while their flag is set, and clear it first. showFriends and
 * showFollows then bind the data list to an adapter built on first use, or reveal the tab's empty
 * hint. onClick routes taps on follow buttons, the invite button and user-tagged views, and
 * onActivityResult reloads friends from the first page when a started screen reports a change.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.QAPushReceiver;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

public class FriendsActivity extends BaseTabPagerActivity{

	RelativeLayout friendsTab = null;
	RelativeLayout followsTab = null;
	
	/**
	 * Zero-based page index for each list; a value of 0 is what chooses the full loading indicator
	 * in the load methods.
	 */
	int friendsPage = 0;
	int followsPage = 0;
	final int PAGE_SIZE = 10;
	/**
	 * Prefix of view tags that carry a user id, such as "USERID42", which onClick parses to open
	 * that user's profile.
	 */
	final String USER_ID_KEY = "USERID";
	
	/**
	 * Start true so the first load calls in onCreate go through; a load clears its flag before the
	 * request is sent.
	 */
	boolean loadFriendsPending = true;
	boolean loadFollowsPending = true;

	ListView friendsList = null;
	ListView followsList = null;
	
	ViewProviderAdapter friendsAdapter = null;
	ViewProviderAdapter followsAdapter = null;

	/**
	 * Each list is handed to its adapter when the adapter is built, so later changes to it show up
	 * through notifyDataSetChanged.
	 */
	ArrayList friendsData = null;
	ArrayList followsData = null;

	int invalidColor = 0;
	int validColor = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_tab);

        QAPushReceiver.pushFlag(context, "get_friends", 2);

		String[] pageTitle = getResources().getStringArray(R.array.friends_title);
		// Both pages inflate the same layout, so each page's views are looked up through its own
		// page root rather than through the activity.
		setupPages(new int[] { R.layout.friend_content_layout, R.layout.friend_content_layout },
				pageTitle);
		
		friendsTab = (RelativeLayout) getPage(0);
		followsTab = (RelativeLayout) getPage(1);
		
		TextView friendText = (TextView) friendsTab.findViewById(R.id.txtview_friend_content_noinfo_id);
		friendText.setText(R.string.friends_no_friends);
		
		TextView followText = (TextView) followsTab.findViewById(R.id.txtview_friend_content_noinfo_id);
		followText.setText(R.string.friends_no_follows);
		
		initBackButton();
		setTitleText(R.string.friends_title_text);

		invalidColor = getResources().getColor(R.color.invalid_text_color);
		validColor = getResources().getColor(R.color.valid_text_color);

		friendsData = new ArrayList();
		followsData = new ArrayList();
		
		loadFriends();
		loadFollows();
		
		// The optional "position" extra picks the tab to open; with no extras the friends tab
		// (index 0) is shown.
		Bundle bundle = getIntent().getExtras();
	
		int pageIndex = 0;
		
		if (bundle != null)
			pageIndex = bundle.getInt("position");

		viewPager.setCurrentItem(pageIndex);

		ImageButton inviteButton = (ImageButton) findViewById(R.id.imgbtn_base_title_id);
		inviteButton.setVisibility(View.VISIBLE);
		inviteButton.setImageResource(R.drawable.img_placeholder_button_wide);
		((TextView) findViewById(R.id.txtview_base_title_right_id)).setText(R.string.invite_title_text);
		inviteButton.setContentDescription(getString(R.string.invite_title_text));

        inviteButton.setOnClickListener(this);
	}
	
	final void loadFriends()
	{
		if (loadFriendsPending)
		{
			// Unset until the reply, so the last row bound again asks for no second copy.
			loadFriendsPending = false;
			// The first page shows the API's loading indicator; any later page turns it off and
			// shows a short toast instead, so scrolling is not blocked.
			if (0 == friendsPage)
				HomeworkApi.setShowLoading(true);
			else
			{
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToastRes(context, R.string.data_loading_text);
			}
			
			HomeworkApi.getFriends(FriendsActivity.this, friendsPage, new FriendsListCallback(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	final void loadFollows()
	{
		if (loadFollowsPending)
		{
			loadFollowsPending = false;
			if (0 == followsPage)
				HomeworkApi.setShowLoading(true);
			else
			{
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToastRes(context, R.string.data_loading_text);
			}
			
			// Same pattern as loadFriends, but for followers; followsPage picks which page is
			// fetched.
			HomeworkApi.getFollowers(this, followsPage, new FollowsListCallback(this));
		}
	}
	
	/**
	 * Toggles the page's empty-hint layout only when its visibility really changes, and sets the
	 * hint text only when the hint becomes visible.
	 */
	static void setEmptyState(View pageView, int state, int noinfoResId)
	{
		RelativeLayout tabView = (RelativeLayout) pageView.findViewById(R.id.layout_friend_content_noinfo_id);
		
		if (state != tabView.getVisibility())
		{
			tabView.setVisibility(state);
			
			if (View.VISIBLE == state)
			{
				TextView textView = (TextView) tabView.findViewById(R.id.txtview_friend_content_noinfo_id);
				textView.setText(noinfoResId);
			}
		}
	}

	// Shows the friends list, or the empty hint when there are no friends.
	static void showFriends(FriendsActivity activity)
	{
		if (activity.friendsData != null && activity.friendsData.size() != 0)
		{
			setEmptyState(activity.friendsTab, View.GONE, R.string.friends_no_friends);
			
			// The ListView is found and made visible only the first time data arrives; later calls
			// reuse it.
			if (activity.friendsList == null)
			{
				activity.friendsList = (ListView) activity.friendsTab.findViewById(R.id.listview_friend_content_id);
				activity.friendsList.setVisibility(View.VISIBLE);
			}
			
			// The adapter is built once over the shared list; on later pages only a refresh is
			// needed because the list itself is not replaced here.
			if (activity.friendsAdapter == null)
			{
				LayoutInflater inflater = LayoutInflater.from(activity.context);
				activity.friendsAdapter = new ViewProviderAdapter(activity.friendsData, new FriendsAdapterItemProvider(activity, inflater));
				activity.friendsList.setAdapter(activity.friendsAdapter);
			}
			else
			{
				activity.friendsAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			setEmptyState(activity.friendsTab, View.VISIBLE, R.string.friends_no_friends);
		}
	}

	// Shows the follows list, or the empty hint when there are no follows.
	static void showFollows(FriendsActivity activity)
	{
		if (activity.followsData != null && activity.followsData.size() != 0)
		{
			setEmptyState(activity.followsTab, View.GONE, R.string.friends_no_follows);
			
			if (activity.followsList == null)
			{
				activity.followsList = (ListView) activity.followsTab.findViewById(R.id.listview_friend_content_id);
				activity.followsList.setVisibility(View.VISIBLE);
				// Only the follows list gets a row click listener, and it is attached once along
				// with the lookup.
				activity.followsList.setOnItemClickListener(new FriendsItemClickListener(activity));
			}
			
			if (activity.followsAdapter == null)
			{
				LayoutInflater inflater = LayoutInflater.from(activity.context);
				activity.followsAdapter = new ViewProviderAdapter(activity.followsData, new FollowsAdapterItemProvider(activity, inflater));
				activity.followsList.setAdapter(activity.followsAdapter);
			}
			else
			{
				activity.followsAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			setEmptyState(activity.followsTab, View.VISIBLE, R.string.friends_no_follows);
		}
	}

	@Override
	public void onClick(View v) {
        // Taps judged as a double click return at once, so none of the actions below runs twice.
        if (CommonUtils.isDoubleClick())
            return;

		super.onClick(v);
		
		Intent intent = null;
		int requestID = 0;
		
		if (R.id.layout_friend_item_select_id == v.getId())
		{
			// Follow buttons carry their row index as an Integer tag; the same index goes to the
			// callback so it can update that row.
			int index = (Integer) v.getTag();
			UserInfo user = (UserInfo) friendsAdapter.getItem(index);
			
			if (!user.isFollowing)
			{
				HomeworkApi.unfollowUser(FriendsActivity.this, user.userId, new FriendCancelFollowCallback(FriendsActivity.this, index));
			}
			else
			{
				HomeworkApi.followUser(FriendsActivity.this, user.userId, new FriendFollowCallback(FriendsActivity.this, index));
			}
		}
		else if (R.id.imgbtn_base_title_id == v.getId())
		{
        	Resources res = getResources();
        	String title = res.getString(R.string.invite_title_text);
        	intent = new Intent();
        	intent.putExtra("title_content", title);
        	intent.putExtra("confirm_view", 4);
        	intent.putExtra("confirm_text", "");
        	intent.putExtra("edit_content", "");
        	intent.putExtra("edit_hint", res.getString(R.string.setting_hint_darenhao));
        	intent.putExtra("edit_type", "invite");
        	intent.putExtra("input_len", 11);
        	intent.putExtra("input_type", 0x2);
        	requestID = 20486;
        	intent.setClass(this, EditActivity.class);
		}
		else
		{
			String type = (String) v.getTag();
			Log.d(tag, "------" + type);
			
			// Example: tag "USERID42" has length 8, the substring from 6 gives "42", and the
			// profile screen opens for user 42.
			if (!TextUtils.isEmpty(type) && type.contains(USER_ID_KEY))
			{
				int length = type.length();
				type = type.substring(USER_ID_KEY.length(), length);
				final int userId = Integer.valueOf(type);
				
				intent = new Intent();
				intent.setClass(FriendsActivity.this, SomeoneDataActivity.class);
				intent.putExtra("user_id", userId);
				requestID = 20485;
			}
		}
		
		// Only the invite and profile branches build an intent, so a follow tap starts no screen.
		if (null != intent)
			startActivityForResult(intent, requestID);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK != resultCode)
			return;

		// Both request codes set in onClick lead here; only the friends list is reloaded, and the
		// follows list is left as it is.
		if (20485 == requestCode
				|| 20486 == requestCode) {
			boolean stateChanged = data.getBooleanExtra("state_changed", false);
			
			if (stateChanged)
			{
				// Setting the flag lets loadFriends pass its guard, and page 0 makes it show the
				// full loading indicator again.
				loadFriendsPending = true;
				friendsPage = 0;
				loadFriends();
			}
		}
	}
}
