/*
 * Handles the reply to a question change from the question preview. On success with
 * CommonUtils.enabled set, it writes the returned items into the activity's questionData, and it
 * closes the screen on either success branch; a failure only shows a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

final class PreviewBitmapForQuestionChangeCallback implements HomeworkApi.ApiCallback {

	final PreviewBitmapForQuestionActivity activity;
	
	PreviewBitmapForQuestionChangeCallback(PreviewBitmapForQuestionActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Object data) {
		activity.resetInput();
		if (CommonUtils.enabled) {
			CommonUtils.showToast(activity.context, R.string.change_question_success);
			// A null response leaves the items untouched but the screen still closes.
			if (null != data) {
				ArrayList items = (ArrayList) data;
				// questionData itself must be non-null here; an existing list is refilled in
				// place, and only a null list takes the response list itself.
				if (null == activity.questionData.items) {
					activity.questionData.items = items;
				} else {
					activity.questionData.items.clear();
					activity.questionData.items.addAll(items);
				}
			}
		} else {
			CommonUtils.showToast(activity.context, R.string.change_question_auditing);
		}
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.change_question_failed);
	}
}
