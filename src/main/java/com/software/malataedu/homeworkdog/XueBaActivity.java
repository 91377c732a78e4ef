/*
 * Friend picker. It pages friends from HomeworkApi into a list and returns the picks to the
 * caller. The caller may pass max_num, which defaults to 3 and sizes the names and ids arrays, and
 * an id array of friends already chosen. consumeSelectedId answers, once per match, whether an id
 * was in that array. Submit returns count with names and ids. Coming back from a friend's profile
 * with state_changed reloads everything from page 0.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

public class XueBaActivity extends Activity implements View.OnClickListener{
	
	private final int pageSize =10;
	Context context = null;
	ListView listView = null;
	ViewProviderAdapter friendAdapter = null;
	ArrayList friends = null;
	/**
	 * Page passed to getFriends. Page 0 shows the loading indicator; later pages show a loading
	 * toast instead.
	 */
	int page = 0;
	/**
	 * loadFriends requests only while this is true. onActivityResult sets it back to true before
	 * reloading.
	 */
	boolean refreshing = true;
	/**
	 * Replaced by the max_num extra when present; onCreate sizes names and ids from it.
	 */
	int maxNum = 3;
	String[] names = null;
	int[] ids = null;
	/**
	 * Number of picks held. Submit sets a result only when it is above zero.
	 */
	int count = 0;
	int[] selectedIds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xueba);
		context = getApplicationContext();
		Intent it=getIntent();
		if(it!=null)
		{
			maxNum=it.getIntExtra("max_num", 3);
			// getIntArrayExtra returns null without an id extra, which consumeSelectedId treats as
			// no preselection.
			selectedIds = it.getIntArrayExtra("id");
		}
		
		// A negative max_num makes these allocations throw NegativeArraySizeException, and 0 gives
		// empty arrays.
		ids = new int[maxNum];
		names = new String[maxNum];
		
		friends = new ArrayList();
		ImageButton backbutton = (ImageButton) this
				.findViewById(R.id.imgbtn_xueba_backbar_id);
		backbutton.setOnClickListener(this);
		ImageButton submitbtn = (ImageButton) this
				.findViewById(R.id.imgbtn_friend_submint);
		submitbtn.setOnClickListener(this);
		setNoInfoVisible(View.GONE);
		TextView textView = (TextView) findViewById(R.id.txtview_friend_content_noinfo_id);
		textView.setText(R.string.friends_no_friends);
		loadFriends();
	}

	// A preselected id is reported only once; it is marked with -1 after a match
	static boolean consumeSelectedId(XueBaActivity activity, int id) {
		if (activity.selectedIds != null) {
			int length = activity.selectedIds.length;
			for (int index = 0; index < length; index++) {
				if (id == activity.selectedIds[index]) {
					// With selectedIds {4, 9}, consuming 9 returns true and leaves {4, -1}, so a
					// second call with 9 returns false. A query for -1 matches any consumed slot.
					activity.selectedIds[index] = -1;
					return true;
				}
			}
		}
		return false;
	}

	final void loadFriends() {
		// Callers must reset page and empty friends before a fresh load, as onActivityResult does.
		if (refreshing) {
			if (page == 0) {
				HomeworkApi.setShowLoading(true);
			} else {
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToastRes(context, R.string.data_loading_text);
			}
			HomeworkApi.getFriends(this, page, new XueBaListCallback(this));
		}
	}
	final void setNoInfoVisible(int visibility) {
		RelativeLayout noinfoLayout = (RelativeLayout) findViewById(R.id.layout_friend_content_noinfo_id);
		// Acts only on a real change, so repeated calls with the same visibility do nothing.
		if (visibility != noinfoLayout.getVisibility()) {
			noinfoLayout.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				TextView textView = (TextView) findViewById(R.id.txtview_friend_content_noinfo_id);
				textView.setText(R.string.friends_no_friends);
			}
		}
	}

	/**
	 * A null or empty friend list shows the no-info panel instead. Otherwise the list view is
	 * found and wired on the first non-empty call, and the adapter is built once and then only
	 * notified.
	 */
	static void showFriends(XueBaActivity activity) {
		if (activity.friends != null && activity.friends.size() != 0) {
			activity.setNoInfoVisible(View.GONE);
			if (activity.listView == null) {
				activity.listView = (ListView) activity.findViewById(R.id.listview_friend_content_id);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.setOnItemClickListener(new XueBaItemClickListener(activity));
			}
			if (activity.friendAdapter == null) {
				LayoutInflater inflater = LayoutInflater.from(activity.context);
				activity.friendAdapter = new ViewProviderAdapter(activity.friends,
						new XueBaItemViewProvider(activity, inflater));
				activity.listView.setAdapter(activity.friendAdapter);
			} else {
				activity.friendAdapter.notifyDataSetChanged();
			}
		} else {
			activity.setNoInfoVisible(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// The slide transition applies to every close, including submit and back.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_xueba_backbar_id:
			finish();
			break;
		case R.id.imgbtn_friend_submint:
			// With no picks the screen closes without setResult, so the caller receives
			// RESULT_CANCELED.
			if(count>0){
				Intent it=new Intent();
				it.putExtra("number", count);
				// names and ids are sent at their full maxNum length, and count tells how many
				// entries are in use.
				it.putExtra("xueba", names);
				it.putExtra("id", ids);
				setResult(RESULT_OK,it);
			}
			finish();
			break;
		case R.id.imgview_friend_item_avatar_id: {
			Intent intent = new Intent();
			// The avatar view's tag must be an Integer user id; another type throws
			// ClassCastException.
			intent.putExtra("user_id", (Integer) v.getTag());
			intent.setClass(context, SomeoneDataActivity.class);
			startActivityForResult(intent, 20485);
			break;
		}
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 20485 matches the request code used to open the profile. Only a profile screen that
		// reports state_changed causes the reload.
		if (Activity.RESULT_OK == resultCode
				&& 20485 == requestCode
				&& data.getBooleanExtra("state_changed", false)) {
			refreshing = true;
			// page returns to 0 and the list is emptied first, so the reload shows the first page
			// with the loading indicator.
			page = 0;
			friends.clear();
			loadFriends();
		}
	}
}
