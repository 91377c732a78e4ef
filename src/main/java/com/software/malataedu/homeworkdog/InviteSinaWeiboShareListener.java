/*
 * Relays share framework results to the invite activity's handler. Each callback sends message 4,
 * then one whose what is 1, 2 or 3 for complete, error or cancel, with the action in arg1 and the
 * platform in obj. On a completed action 2 it replaces sinaFriends with the users on the page not
 * yet recorded in sinaCheckedMap. That map keeps every id seen, and the method then sets
 * sinaLoading.
 */
package com.software.malataedu.homeworkdog;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

final class InviteSinaWeiboShareListener implements PlatformActionListener {
	final InviteActivity activity;

	InviteSinaWeiboShareListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.handler.sendEmptyMessage(4);
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		Log.d(activity.TAG, "onComplete name = " + platform.getName() + ", action = " + action);
		Log.d(activity.TAG, "map = " + data.toString());
		// action 2: friend list received
		if (2 == action) {
			// total_number is read as an Integer and is compared below with the size of
			// selectedSinaFriends.
			int friendCount = (Integer) data.get("total_number");
			ArrayList<HashMap<String, Object>> friendList = (ArrayList<HashMap<String, Object>>) data
					.get("users");
			Log.d(activity.TAG, "size = " + data.get("total_number") + ", user = "
					+ friendList.size());
			// Only the visible list is cleared; ids kept in sinaCheckedMap from earlier pages are
			// skipped, so a page of [A, B] after A was seen adds only B.
			activity.sinaFriends.clear();
			for (HashMap<String, Object> friend : friendList) {
				String uid = String.valueOf(friend.get("id"));
				if (!activity.sinaCheckedMap.containsKey(uid)) {
					InviteActivity.ShareFriend item = activity.new ShareFriend();
					item.uid = uid;
					item.checked = false;
					item.name = String.valueOf(friend.get("name"));
					item.nickname = item.name;
					String iconUrl = String.valueOf(friend.get("profile_image_url"));
					item.icon = iconUrl.length() > 0 ? iconUrl : null;
					activity.sinaCheckedMap.put(uid, item);
					activity.sinaFriends.add(item);
				}
			}
			// sinaLoading starts true and becomes false when the page is empty or
			// selectedSinaFriends already holds at least total_number entries. For example, 50
			// entries against a total of 40 gives false, while 10 against 40 keeps it true.
			activity.sinaLoading = true;
			if (friendList.size() == 0) {
				activity.sinaLoading = false;
			} else if (activity.selectedSinaFriends.size() >= friendCount) {
				activity.sinaLoading = false;
			}
		}
		activity.handler.sendEmptyMessage(4);
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		error.printStackTrace();
		activity.handler.sendEmptyMessage(4);
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		activity.handler.sendMessage(msg);
	}
}
