/*
 * Binds one selectable user row in the XueBa list. It fills the avatar, name, level and title, and
 * shows the check mark from the user's selected flag. When the last row of a full list is drawn,
 * it also asks the activity to load more.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.UserInfo;

final class XueBaItemViewProvider implements ViewProviderAdapter.ViewProvider {
	final XueBaActivity activity;
	private final LayoutInflater inflater;

	XueBaItemViewProvider(XueBaActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public final View provideView(int index, View convertView) {
		final UserInfo userInfo = (UserInfo) activity.friendAdapter.getItem(index);
		// A recycled row is reused; only a null convertView inflates a new layout.
		View avatarView = convertView;
		if (avatarView == null) {
			avatarView = inflater.inflate(R.layout.friend_item_layout, null);
		}
		ImageView img = (ImageView) avatarView
				.findViewById(R.id.imgview_friend_item_avatar_id);
		CommonUtils.loadAvatar(activity.context, img, userInfo.avatarUrl);
		// The user id on the tag is set on every bind, so a recycled avatar never reports the
		// previous row's user to the activity's click handler.
		img.setTag(userInfo.userId);
		img.setOnClickListener(activity);
		TextView nickname = (TextView) avatarView
				.findViewById(R.id.txtview_friend_item_nickname_id);
		nickname.setText(userInfo.username);
		TextView age = (TextView) avatarView
				.findViewById(R.id.txtview_friend_item_age_id);
		CommonUtils.setScoreText(age, userInfo.age);
		TextView level = (TextView) avatarView
				.findViewById(R.id.txtview_friend_item_level_id);
		level.setText("LV." + String.valueOf(userInfo.level));
		ImageView gender = (ImageView) avatarView
				.findViewById(R.id.imgview_friend_item_gender_id);
		// Only "f" gets the female icon and color 0xFFFF7EC9; any other value, null included, gets
		// the male icon and 0xFF1298A8.
		if ("f".equals(userInfo.gender)) {
			gender.setBackgroundResource(R.drawable.img_female);
			level.setTextColor(0xFFFF7EC9);
		} else {
			gender.setBackgroundResource(R.drawable.img_male);
			level.setTextColor(0xFF1298A8);
		}
		TextView title = (TextView) avatarView
				.findViewById(R.id.txtview_friend_item_title_id);
		title.setText(userInfo.title);
		ImageView select = (ImageView) avatarView
				.findViewById(R.id.imgview_friend_item_select_id);
		select.setVisibility(View.VISIBLE);
		// A true result only ever sets the flag; this method never clears a selection.
		if (XueBaActivity.consumeSelectedId(activity, userInfo.userId)) {
			userInfo.selected = true;
		}
		// The check mark is read from the UserInfo rather than the view, so recycled rows show the
		// right state.
		select.setBackgroundResource(userInfo.selected ? R.drawable.img_check_select
				: R.drawable.img_check_normal);
		// load the next page when the last row of a full page is shown
		if ((activity.friendAdapter.getCount() <= index + 1)
				&& (10 <= activity.friendAdapter.getCount())) {
			// With 10 friends, drawing index 9 calls loadFriends; with fewer than 10 it never
			// does.
			activity.loadFriends();
		}
		return avatarView;
	}
}
