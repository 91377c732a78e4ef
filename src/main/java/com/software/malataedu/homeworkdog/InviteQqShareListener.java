/*
 * Receives results from the share framework and relays them to the invite activity's handler. Each
 * callback first sends message 4, then a message whose what is 1 for complete, 2 for error or 3
 * for cancel, with the action in arg1 and the platform in obj. A completed action 2 also rebuilds
 * tencentFriends from the returned page, skipping ids already in tencentCheckedMap.
 */
package com.software.malataedu.homeworkdog;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

final class InviteQqShareListener implements PlatformActionListener {
	final InviteActivity activity;

	InviteQqShareListener(InviteActivity activity) {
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
		// action 2: friend list received
		if (2 == action) {
			Log.d(activity.TAG, "size = " + data.get("curnum"));
			ArrayList<HashMap<String, Object>> friendList = (ArrayList<HashMap<String, Object>>) data
					.get("info");
			// Only the visible list is cleared, not tencentCheckedMap, so a friend is never added
			// twice. For example, if the map already holds openid A, a page of [A, B] leaves the
			// list holding just B.
			activity.tencentFriends.clear();
			for (HashMap<String, Object> friend : friendList) {
				String uid = String.valueOf(friend.get("openid"));
				if (!activity.tencentCheckedMap.containsKey(uid)) {
					InviteActivity.ShareFriend item = activity.new ShareFriend();
					item.uid = uid;
					item.checked = false;
					item.name = String.valueOf(friend.get("nick"));
					item.nickname = String.valueOf(friend.get("name"));
					String iconUrl = String.valueOf(friend.get("head"));
                    if (iconUrl != null && iconUrl.length() > 0) {
                        // A non-empty head url gets /100 appended before it is stored as the icon.
                        item.icon = iconUrl + "/100";
                    } else {
                        item.icon = null;
                    }
					activity.tencentCheckedMap.put(uid, item);
					activity.tencentFriends.add(item);
				}
			}
			// The hasnext value is read as an Integer; 0 sets tencentLoading true and any other
			// value sets it false.
			activity.tencentLoading = ((Integer) data
					.get("hasnext")) == 0 ? true : false;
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
