/*
 * Handles the reply to an answer submission: on success it clears the input, and when
 * CommonUtils.enabled is set it appends the returned answer detail through a static method. The
 * screen closes on either success path, while a failure leaves it open with a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ProfileDetail;

final class PreviewBitmapForAnswerAnswerCallback implements HomeworkApi.ApiCallback {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerAnswerCallback(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// Input is reset before the flag check, so it is cleared on both success branches.
		PreviewBitmapForAnswerActivity.resetInput(activity);
		if (CommonUtils.enabled) {
			CommonUtils.showToast(activity.context, R.string.answer_question_success);
			ProfileDetail detail = (ProfileDetail) data;
			// The cast needs the response to be a ProfileDetail.
			PreviewBitmapForAnswerActivity.appendAnswer(detail);
		} else {
			CommonUtils.showToast(activity.context, R.string.answer_question_auditing);
		}
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.answer_question_failed);
	}
	
}
