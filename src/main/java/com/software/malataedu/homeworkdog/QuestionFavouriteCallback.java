/*
 * Completes a favourite toggle for the question shown in QuestionDetailActivity. The static
 * pageResult.detail.isFavorited, read before any change, tells whether the request added or
 * removed the favourite. Success flips that flag and sets cancelChanged and pageResult.refreshing
 * to match. Failure only shows the add or cancel failure toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class QuestionFavouriteCallback implements HomeworkApi.ApiCallback {
	
	final QuestionDetailActivity activity;
	
	QuestionFavouriteCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
		// Not yet favourited means this response confirms an add. cancelChanged becomes false and
		// refreshing becomes true, the reverse of the removal branch.
		if (!QuestionDetailActivity.pageResult.detail.isFavorited) {
			CommonUtils.showToastRes(activity.context, R.string.favourite_success);
			QuestionDetailActivity.pageResult.detail.isFavorited = true;
			activity.cancelChanged = false;
			QuestionDetailActivity.pageResult.refreshing = true;
		} else {
			CommonUtils.showToastRes(activity.context,
					R.string.favourite_cancel_success);
			QuestionDetailActivity.pageResult.detail.isFavorited = false;
			activity.cancelChanged = true;
			QuestionDetailActivity.pageResult.refreshing = false;
		}
	}

	@Override
	public void onFailure(int requestCode, Object object) {
		// No state changes on failure, so isFavorited still describes the server-side state from
		// before the request.
		if (!QuestionDetailActivity.pageResult.detail.isFavorited) {
			CommonUtils.showToastRes(activity.context,
					R.string.favourite_failed);
		} else {
			CommonUtils.showToastRes(activity.context,
					R.string.favourite_cancel_failed);
		}
	}

}
