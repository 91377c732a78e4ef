/*
 * Renders each MyMessagesActivity row with bindMessageItem, passing the activity's resultCallback
 * so taps inside a row go back to the activity. It also asks for the next page when the last row
 * is shown.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.ItemViewBinder;
import com.software.malataedu.homeworkdog.common.MessageItem;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class MessagesItemCallback implements ViewProviderAdapter.ViewProvider {
	final MyMessagesActivity activity;

	MessagesItemCallback(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View provideView(int position, View convertView) {
		MessageItem item = (MessageItem) activity.adapter.getItem(position);

		View convertedView = ItemViewBinder.bindMessageItem(convertView,
				activity.context, item, activity.resultCallback);

		// load the next page when the last row of a full page is shown
		int itemCount = activity.adapter.getCount();
		// At least 10 rows are needed, so a first page of 6 rows never triggers loadData.
		if ((itemCount <= (position + 1)) && (10 <= itemCount)) {
			activity.loadData();
		}

		return convertedView;
	}
}
