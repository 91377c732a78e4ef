/*
 * Handles taps on the sina friend list. It flips the row's checked flag, notifies sinaAdapter so
 * the check image is redrawn, and shows or hides the sina send button depending on whether any row
 * is checked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class InviteWeiboItemClickListener implements AdapterView.OnItemClickListener {
	final InviteActivity activity;

	InviteWeiboItemClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InviteActivity.ShareFriend item = (InviteActivity.ShareFriend) activity.sinaAdapter.getItem(position);
		item.checked = !item.checked;
		activity.sinaAdapter.notifyDataSetChanged();
		boolean hasChecked = false;
		// One checked row anywhere in the list is enough to keep hasChecked true and the button
		// shown.
		for (int i = 0; i < activity.sinaAdapter.getCount(); i++) {
			if (((InviteActivity.ShareFriend) activity.sinaAdapter.getItem(i)).checked) {
				hasChecked = true;
			}
		}
		activity.sinaSendButton = (Button) activity.sinaPanel.findViewById(R.id.btn_invite_sinaweibo_id);
		// The button is shown only from a state that is not visible, so the activity is set as its
		// click listener once each time it appears.
		if (hasChecked && 0 != activity.sinaSendButton.getVisibility()) {
			activity.sinaSendButton.setVisibility(View.VISIBLE);
			activity.sinaSendButton.setOnClickListener(activity);
			activity.sinaSendButton.setClickable(true);
		} else if (!hasChecked && View.GONE != activity.sinaSendButton.getVisibility()) {
			activity.sinaSendButton.setVisibility(View.GONE);
		}
	}
}
