/*
 * Builds each row of the MyAnswersActivity list through ItemViewBinder and starts paging from
 * inside row rendering. urlType picks the binder and which id becomes the row's String tag, which
 * AnswersItemClickListener later parses to open the item.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.ItemViewBinder;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

final class AnswersItemCallback implements ViewProviderAdapter.ViewProvider {
	final MyAnswersActivity activity;

	AnswersItemCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View provideView(int position, View convertView) {
		AnswerItem item = (AnswerItem) activity.adapter.getItem(position);

		View convertedView = null;

		// urlType 5 tags rows with item.id, and every other type tags them with item.answerId.
		if (5 == activity.urlType) {
			convertedView = ItemViewBinder.bindIndexedResponseItemAlt(
					convertView, activity.context, item, position,
					activity.resultCallback);

			convertedView.setTag(String.valueOf(item.id));
		} else {
			convertedView = ItemViewBinder.bindIndexedResponseItem(convertView,
					activity.context, item, position, activity.resultCallback);

			convertedView.setTag(String.valueOf(item.answerId));
		}

		// load the next page when the last row of a full page is shown
		if (((position + 1) >= activity.adapter.getCount())
				&& (10 <= activity.adapter.getCount())) {
			// Example: with 10 rows, rendering position 9 gives 9+1 >= 10 and 10 >= 10, so
			// loadData runs. A list of 7 rows never pages.
			activity.loadData();
		}

		return convertedView;
	}
}
