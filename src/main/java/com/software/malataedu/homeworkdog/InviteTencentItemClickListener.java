/*
 * Flips the tapped friend's checked flag in tencentAdapter and redraws the list. It then shows the
 * tencent send button, wired to the activity, when any row is checked, or hides it when none is.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class InviteTencentItemClickListener implements AdapterView.OnItemClickListener {
	final InviteActivity activity;

	InviteTencentItemClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InviteActivity.ShareFriend item = (InviteActivity.ShareFriend) activity.tencentAdapter.getItem(position);
		item.checked = !item.checked;
		activity.tencentAdapter.notifyDataSetChanged();
		boolean hasChecked = false;
		// All rows are checked. With rows [on, off], tapping the first gives [off, off], so
		// hasChecked stays false and the button is set to GONE.
		for (int i = 0; i < activity.tencentAdapter.getCount(); i++) {
			if (((InviteActivity.ShareFriend) activity.tencentAdapter.getItem(i)).checked) {
				hasChecked = true;
			}
		}
		activity.tencentSendButton = (Button) activity.tencentPanel.findViewById(R.id.btn_invite_tencent_id);
		// 0 equals View.VISIBLE, so the listener is attached only when the button changes from not
		// visible to shown.
		if (hasChecked && 0 != activity.tencentSendButton.getVisibility()) {
			activity.tencentSendButton.setVisibility(View.VISIBLE);
			activity.tencentSendButton.setOnClickListener(activity);
			activity.tencentSendButton.setClickable(true);
		} else if (!hasChecked && View.GONE != activity.tencentSendButton.getVisibility()) {
			activity.tencentSendButton.setVisibility(View.GONE);
		}
	}
}
