/*
 * Row click listener for MyMessagesActivity whose onItemClick takes no action, so tapping a
 * message row starts no screen.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

final class MessagesItemClickListener implements AdapterView.OnItemClickListener {
	final MyMessagesActivity activity;

	MessagesItemClickListener(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
