/*
 * Handles the reply to an answer posted from the question preview. It clears the input, and when
 * CommonUtils.enabled is set it adds the returned answer and sets a result for the caller; the
 * screen then closes on either success path, while a failure only shows a toast.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ProfileDetail;

final class PreviewBitmapForQuestionAnswerCallback implements HomeworkApi.ApiCallback {

	final PreviewBitmapForQuestionActivity activity;
	
	PreviewBitmapForQuestionAnswerCallback(PreviewBitmapForQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// Input is reset before the flag check, so it is cleared on any success.
		activity.resetInput();
		if (CommonUtils.enabled) {
			CommonUtils.showToast(activity.context, R.string.answer_question_success);
			ProfileDetail detail = (ProfileDetail) data;
			activity.addMyAnswer(detail);
			// The caller's row takes the new answer count, as the back button's result gives it.
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("item", activity.itemPosition)
					.putExtra("number_changed", activity.questionData.extras.size()));
		} else {
			// On this branch no result is set before finish.
			CommonUtils.showToast(activity.context, R.string.answer_question_auditing);
		}
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.answer_question_failed);
	}
	
}
