/*
 * Handles the server reply to a favourite or unfavourite request for a post in
 * SomeonePostActivity. Each reply shows a toast, and only a success flips postDetail.finished.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class FavouriteResultListener implements HomeworkApi.ApiCallback {

	final SomeonePostActivity activity;

	FavouriteResultListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int action, Object result) {

		// postDetail.finished holds the favourite state; true means this success was an unfavourite.
		if (activity.postDetail.finished) {
			// 取消收藏成功
			CommonUtils.showToast(activity.context, R.string.favourite_cancel_success);
			activity.postDetail.finished = false;
			// cancelChanged records whether the last successful change removed the favourite, and
			// the favourite branch clears it again.
			activity.cancelChanged = true;
			SomeonePostActivity.onLoadFinished();
		} else {
			// 收藏成功
			CommonUtils.showToast(activity.context, R.string.favourite_success);
			activity.postDetail.finished = true;
			activity.cancelChanged = false;
			SomeonePostActivity.onLoadFinished();
		}
	}

	@Override
	public final void onFailure(int action, Object result) {

		// finished is only flipped on success, so on failure it still holds the state from before
		// the request and picks the matching message.
		if (activity.postDetail.finished) {
			// 取消收藏失败
			CommonUtils.showToast(activity.context, R.string.favourite_cancel_failed);
		}else{
			CommonUtils.showToast(activity.context, R.string.favourite_failed);
		}
	}
}
