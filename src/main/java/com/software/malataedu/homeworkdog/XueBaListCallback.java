/*
 * Receives one page of the XueBa friend list, appends it, redraws the list and advances the page
 * counter.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class XueBaListCallback implements HomeworkApi.ApiCallback {
	final XueBaActivity activity;

	XueBaListCallback(XueBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		final ResultData data = (ResultData) result;
		// The success flag becomes the refreshing state.
		activity.refreshing = data.success;
		activity.friends.addAll(data.list);
		XueBaActivity.showFriends(activity);

		// The page advances after every success, even when the returned list is empty.
		activity.page++;
	}

	@Override
	public final void onFailure(int requestId, Object result) {
		CommonUtils.showToast(activity.context, R.string.network_is_not_work);
		// On failure the page counter stays put and refreshing is turned off.
		activity.refreshing = false;
	}
}
