package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ProfileDetail;

final class PreviewBitmapForQuestionAnswerCallback implements ApiRequest.ApiCallback {

	final PreviewBitmapForQuestionActivity activity;
	
	PreviewBitmapForQuestionAnswerCallback(PreviewBitmapForQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		activity.dismissLoading();
		// The result is shown only when the audit passed; otherwise a review notice appears.
		if (CommonUtils.auditPassed) {
			CommonUtils.showToast(activity.context, R.string.answer_question_success);
			ProfileDetail detail = (ProfileDetail) data;
			activity.showAnswerResult(detail);
		} else {
			CommonUtils.showToast(activity.context, R.string.answer_question_auditing);
		}
		// Closes the screen in both cases once the request succeeds.
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.answer_question_failed);
	}
	
}
