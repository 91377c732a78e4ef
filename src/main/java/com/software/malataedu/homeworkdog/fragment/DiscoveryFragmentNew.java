/*
 * Hosts a discovery screen whose tiles and buttons each open another activity, and reloads unread
 * status whenever the screen comes back. onCreate reads the path argument and registers a receiver
 * for the UPDATE broadcast, which onDestroy unregisters. The receiver, onHiddenChanged (when
 * shown) and onResume all lead into refreshData, which hands the fragment to a
 * DiscoveryInfoCallback. onClick fills one Intent per clicked view, and both it and onResume
 * launch through the overridden startActivity so the slide transition is applied. onResume also
 * consumes a pending notification type from MainActivity, opening MyPostActivity on tab 0 or 1.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.AfterClassActivity;
import com.software.malataedu.homeworkdog.InviteActivity;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.MyPostActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.RankingActivity;
import com.software.malataedu.homeworkdog.TradeActivity;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;

public class DiscoveryFragmentNew extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Copied from the "path" argument in onCreate.
	 */
	private String path;
	private Button myPostButton = null;
	/**
	 * Read only by the my-post click to pick the starting tab; while it is null, MyPostActivity is
	 * opened with no extras.
	 */
	MyPostInfo postInfo;
	ImageView newPostMark = null;
	/**
	 * Set true when the fragment is shown, and false when it is hidden or once refreshData runs.
	 */
	private boolean needRefresh = true;

	/**
	 * Packs the path into the arguments bundle so it survives fragment re-creation and is read
	 * back in onCreate.
	 */
	public static DiscoveryFragmentNew newInstance(String path) {
		DiscoveryFragmentNew f = new DiscoveryFragmentNew();
		Bundle args = new Bundle();
		args.putString("path", path);
		f.setArguments(args);
		return f;
	}

	private UpdateReceiver updateReceiver = null;

	/**
	 * Refreshes only when the broadcast carries a true "update" extra; a missing key reads as
	 * false.
	 */
	private final class UpdateReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			if (extras.getBoolean("update")) {
				refreshData();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getArguments().getString("path");
		// Registered on the host activity, so it stays active from onCreate until onDestroy
		// whether or not the view exists or the fragment is hidden.
		updateReceiver = new UpdateReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.software.malataedu.homeworkdog.activity.UPDATE");
		getActivity().registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout params of the XML root are not resolved against
		// the container.
		View v = inflater.inflate(R.layout.fragment_discovery_new, null);
		ImageView img = ((ImageView) v
				.findViewById(R.id.imgview_question_dog_head_id));
		// The head image's background has to be an AnimationDrawable for this cast; it is started
		// right away so the animation runs whenever the view is shown.
		AnimationDrawable anim = (AnimationDrawable) img.getBackground();
		anim.start();
		RelativeLayout classTopLayout = (RelativeLayout) v
				.findViewById(R.id.layout_xingqu);
		RelativeLayout favoriteMovieLayout = (RelativeLayout) v
				.findViewById(R.id.layout_xiaoyuan);
		RelativeLayout exciteEventLayout = (RelativeLayout) v
				.findViewById(R.id.layout_xiuchang);
		RelativeLayout funnyTextLayout = (RelativeLayout) v
				.findViewById(R.id.layout_tucao);

		// All four category tiles share this fragment as listener; onClick tells them apart by
		// view id.
		classTopLayout.setOnClickListener(this);
		favoriteMovieLayout.setOnClickListener(this);
		exciteEventLayout.setOnClickListener(this);
		funnyTextLayout.setOnClickListener(this);
		ImageView imgViewPhb = (ImageView) v.findViewById(R.id.ranking);
		ImageView imgViewBkk = (ImageView) v.findViewById(R.id.market);
		ImageView imgViewFriend = (ImageView) v
				.findViewById(R.id.invitation_friend);
		imgViewPhb.setOnClickListener(this);
		imgViewBkk.setOnClickListener(this);
		imgViewFriend.setOnClickListener(this);
		myPostButton = (Button) v.findViewById(R.id.btn_my_post);
		myPostButton.setOnClickListener(this);
		newPostMark = (ImageView) v.findViewById(R.id.iv_newpost_mark);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each case only fills in this Intent; the launch happens once, after the switch.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Opens the configured URL from CommonUtils.appConfig.first in whatever app handles
		// ACTION_VIEW.
		case R.id.advert_layout:
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(CommonUtils.appConfig.first.url));
			break;
		case R.id.btn_my_post:
			intent.setClass(getActivity(), MyPostActivity.class);
			if (postInfo != null) {
				Bundle bundle = new Bundle();
				// Opens the posts tab (position 0) when a post notice is present, otherwise
				// the comments tab (1); with neither, no position is put in the bundle.
				if (postInfo.getNickname() != null
						&& !com.d.a.a.a.e.a(postInfo.getNickname())) {
					bundle.putInt("position", 0);
				} else if (postInfo.getAvatarUrl() != null
						&& !com.d.a.a.a.e.a(postInfo.getAvatarUrl())) {
					bundle.putInt("position", 1);
				}
				intent.putExtras(bundle);
			}
			break;
		case R.id.ranking:
			intent.setClass(getActivity(), RankingActivity.class);
			break;
		case R.id.market:
			intent.setClass(getActivity(), TradeActivity.class);
			break;
		case R.id.invitation_friend:
			intent.setClass(DiscoveryFragmentNew.this.getActivity(),
					InviteActivity.class);
			break;
		// The four category tiles differ only in analytics event, title and hint string resource
		// ids, and tag_type 1 to 4. All of these go to AfterClassActivity, which receives the
		// strings as int resource ids.
		case R.id.layout_xingqu:
			EventTracker.onEvent(getActivity(),EventTracker.EVENT_XQFX);
			intent.putExtra("title_string",
					R.string.post_title_XQFX);
			intent.putExtra("hint_text",
					R.string.post_hint_XQFX);
			intent.putExtra("tag_type", 1);
			intent.setClass(getActivity(), AfterClassActivity.class);
			break;
		case R.id.layout_xiaoyuan:
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_XXJL);
			intent.putExtra("title_string",
					R.string.post_title_XXJL);
			intent.putExtra("hint_text",
					R.string.post_hint_XXJL);
			intent.putExtra("tag_type", 2);
			intent.setClass(getActivity(), AfterClassActivity.class);
			break;
		case R.id.layout_xiuchang:
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_YCXC);
			intent.putExtra("title_string",
					R.string.post_title_YCXC);
			intent.putExtra("hint_text",
					R.string.post_hint_YCXC);
			intent.putExtra("tag_type", 3);
			intent.setClass(getActivity(), AfterClassActivity.class);
			break;
		case R.id.layout_tucao:
			EventTracker.onEvent(getActivity(), EventTracker.EVENT_STC);
			intent.putExtra("title_string",
					R.string.post_title_STC);
			intent.putExtra("hint_text",
					R.string.post_hint_STC);
			intent.putExtra("tag_type", 4);
			intent.setClass(getActivity(), AfterClassActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_left);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Becoming visible again triggers an immediate status reload; hiding only clears the flag
		// and makes no request.
		if (!hidden) {
			needRefresh = true;
			refreshData();
		} else {
			needRefresh = false;
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, in addition to the broadcast and visibility triggers.
		refreshData();
		// Notification type 4 opens MyPostActivity on tab 0 and type 5 on tab 1. The static field
		// is then reset to -1 so the same notification is not acted on again at the next resume.
		if (MainActivity.notifyMessageType == 4 || MainActivity.notifyMessageType == 5) {
			Intent intent = new Intent(getActivity(), MyPostActivity.class);
			if (MainActivity.notifyMessageType == 4) {
				Bundle bundleMain = new Bundle();
				bundleMain.putInt("position", 0);
				intent.putExtras(bundleMain);
			} else if (MainActivity.notifyMessageType == 5) {
				Bundle bundleMain = new Bundle();
				bundleMain.putInt("position", 1);
				intent.putExtras(bundleMain);
			}
			startActivity(intent);
			MainActivity.notifyMessageType = -1;
		}
	}

	public final void refreshData() {
		// Clears needRefresh before the request; the callback receives this fragment so it can
		// apply the unread status.
		needRefresh = false;
		HomeworkApi.getUnreadStatus(getActivity(),
				new DiscoveryInfoCallback(this));
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate on the host activity.
		if (updateReceiver != null)
			getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	};
}
