/*
 * Reports the outcome of submitting a post, with the global CommonUtils.enabled flag choosing
 * which success path runs.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class PostOneSubmitCallback implements HomeworkApi.ApiCallback {

	final PostOneActivity activity;
	
	PostOneSubmitCallback(PostOneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		// Only when the flag is set does the screen close through finishWithPosted; otherwise an
		// auditing toast shows and the screen stays open.
		if (CommonUtils.enabled) {
			CommonUtils.showToast(activity.context, R.string.post_one_is_success);
			activity.finishWithPosted();
		} else {
			CommonUtils.showToast(activity.context, R.string.post_one_auditing);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		// A failure only shows a toast and keeps the screen open.
		CommonUtils.showToast(activity.context, R.string.post_one_is_failed);
	}

}
