/*
 * Reports the result of submitting an answer from AnswerDetailActivity with a toast, and on
 * success resets that activity's input.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * On success, clears the input before choosing a toast. A failure only shows a toast.
 */
final class AnswerSubmitCallback 
															implements HomeworkApi.ApiCallback {
	
	final AnswerDetailActivity activity;
	
	AnswerSubmitCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		
		activity.resetInput();
		
		// Only when CommonUtils.enabled is set is the returned data appended to the activity's
		// answers; otherwise the success toast is swapped for the auditing one and nothing is
		// added.
		if (CommonUtils.enabled) {
			CommonUtils.showToastRes(activity.context, R.string.answer_question_success);
			activity.appendAnswer(data);
		} else {
			CommonUtils.showToastRes(activity.context, R.string.answer_question_auditing);
		}
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		CommonUtils.showToastRes(activity.context, R.string.answer_question_failed);
	}
}
