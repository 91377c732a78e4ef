/*
 * Builds a row of the tencent friend list, reusing convertView or inflating the invite item
 * layout. It loads the head icon, name and check image from the tencentAdapter item at that
 * position. Each time the last row is drawn, it calls the activity's loadTencentFriends.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class InviteTencentItemViewProvider implements ViewProviderAdapter.ViewProvider {
	final InviteActivity activity;

	private final LayoutInflater inflater;

	InviteTencentItemViewProvider(InviteActivity act, LayoutInflater inflateIn) {
		activity = act;
		inflater = inflateIn;
	}

	@Override
	public View provideView(int position, View convertView) {
		View view;
		InviteActivity.ShareFriend item = (InviteActivity.ShareFriend) activity.tencentAdapter.getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invite_item, null);
		}
		view = convertView;
		ImageView iconView = (ImageView) view.findViewById(R.id.imgview_invite_item_icon_id);
		// Called on every bind, recycled rows included, with item.icon, which is null when the
		// friend's head url was empty.
		CommonUtils.loadHeadIcon(activity.b, iconView, item.icon);
		((TextView) view.findViewById(R.id.txtview_invite_item_name_id)).setText(item.name);
		((ImageView) view.findViewById(R.id.imgview_invite_item_select_id))
				.setBackgroundResource(item.checked ? R.drawable.img_check_select : R.drawable.img_check_normal);
		// reaching the last row loads the next page of friends
		if (position == activity.tencentAdapter.getCount() - 1) {
			// With 20 rows, binding position 19 triggers this call, and so does any later redraw
			// of that same row.
			activity.loadTencentFriends();
		}
		return view;
	}
}
