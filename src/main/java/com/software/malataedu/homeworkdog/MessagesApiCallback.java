/*
 * Merges each page of messages from HomeworkApi into MyMessagesActivity's response, then advances
 * page and redraws the list. A failure only shows the network toast and leaves page and response
 * unchanged.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MessagesApiCallback implements HomeworkApi.ApiCallback {
	final MyMessagesActivity activity;

	MessagesApiCallback(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		ResultData data = (ResultData) result;

		// The first response is kept as it is. A later load at page 0 replaces the rows in place,
		// and any other page appends to them.
		if (null == activity.response) {
			activity.response = data;
		} else if (0 == activity.page) {
			activity.response.list.clear();
			activity.response.list.addAll(data.list);
		} else {
			activity.response.list.addAll(data.list);
		}

		// hasMore copies this page's success flag.
		activity.hasMore = data.success;
		++activity.page;

		MyMessagesActivity.showMessages(activity);
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
		CommonUtils.showToastRes(activity.context, R.string.network_is_not_work);
	}
}
