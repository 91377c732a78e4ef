package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.UserInfo;

/**
 * Toggles a user's selection and rebuilds the selected name and id arrays, capped at maxNum.
 */
final class XueBaItemClickListener implements AdapterView.OnItemClickListener {
	final XueBaActivity activity;

	XueBaItemClickListener(XueBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		final UserInfo item = (UserInfo) activity.friendAdapter.getItem(position);
		// Toggled first, then undone below if this choice goes over the limit.
		item.selected = !item.selected;

		// The arrays are rebuilt from scratch in list order on every tap, so they never hold stale
		// entries.
		activity.count = 0;
		int selectedCount = 0;
		for (int i = 0; i < activity.friendAdapter.getCount(); i++) {
			UserInfo current = (UserInfo) activity.friendAdapter.getItem(i);
			if (current.selected) {
				// Only the first maxNum selected users fit in the arrays; the local count still
				// counts everyone selected.
				if (activity.maxNum > activity.count) {
					activity.names[activity.count] = current.username;
					activity.ids[activity.count] = current.userId;
					activity.count++;
				}
				selectedCount++;
			}
		}

		// Over the limit: only this item is unselected. With maxNum 3, a fourth pick is undone
		// and the arrays are rebuilt from the three that stay selected.
		if (activity.maxNum < selectedCount) {
			item.selected = false;
			activity.count = 0;
			for (int i = 0; i < activity.friendAdapter.getCount(); i++) {
				UserInfo current = (UserInfo) activity.friendAdapter.getItem(i);
				if (current.selected && activity.maxNum > activity.count) {
					activity.names[activity.count] = current.username;
					activity.ids[activity.count] = current.userId;
					activity.count++;
				}
			}
			CommonUtils.showToast(activity.context, R.string.select_xueba_number_error);
		}

		activity.friendAdapter.notifyDataSetChanged();
	}
}
