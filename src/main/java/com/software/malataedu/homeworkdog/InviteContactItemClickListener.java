/*
 * Toggles a contact's checked flag when its row is tapped, then shows or hides the contact send
 * button depending on whether any row is still checked. Notifying the adapter makes the view
 * provider redraw the check image with the new state.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class InviteContactItemClickListener implements AdapterView.OnItemClickListener {
	final InviteActivity activity;

	InviteContactItemClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InviteActivity.ShareFriend item = (InviteActivity.ShareFriend) activity.contractAdapter.getItem(position);
		item.checked = !item.checked;
		activity.contractAdapter.notifyDataSetChanged();
		boolean hasChecked = false;
		// Every row is scanned on each tap. For example, unchecking the only checked row of three
		// leaves hasChecked false, and the button is hidden.
		for (int i = 0; i < activity.contractAdapter.getCount(); i++) {
			if (((InviteActivity.ShareFriend) activity.contractAdapter.getItem(i)).checked) {
				hasChecked = true;
			}
		}
		activity.contractSendButton = (Button) activity.contractPanel.findViewById(R.id.btn_invite_contract_id);
		// 0 is View.VISIBLE, so the button is shown and given the activity as its click listener
		// only when it was not already visible.
		if (hasChecked && 0 != activity.contractSendButton.getVisibility()) {
			activity.contractSendButton.setVisibility(View.VISIBLE);
			activity.contractSendButton.setOnClickListener(activity);
			activity.contractSendButton.setClickable(true);
		} else if (!hasChecked && View.GONE != activity.contractSendButton.getVisibility()) {
			activity.contractSendButton.setVisibility(View.GONE);
		}
	}
}
