package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class PostOneSubmitCallback implements ApiRequest.ApiCallback {

	final PostOneActivity activity;
	
	PostOneSubmitCallback(PostOneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		// When the audit flag is off the post is reported as under review and the success step is
		// skipped.
		if (CommonUtils.auditPassed) {
			CommonUtils.showToast(activity.context, R.string.post_one_is_success);
			activity.onPostSuccess();
		} else {
			CommonUtils.showToast(activity.context, R.string.post_one_auditing);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		// Failure leaves the screen open so the post can be sent again.
		CommonUtils.showToast(activity.context, R.string.post_one_is_failed);
	}

}
