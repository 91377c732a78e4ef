/*
 * Handles the reply to a question change from the answer preview. On success with
 * CommonUtils.enabled set, it writes the returned items into QuestionDetailActivity's static page
 * result and refreshes that screen's static adapter and list, then closes this screen.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

final class PreviewBitmapForAnswerChangeQuestionCallback implements HomeworkApi.ApiCallback {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerChangeQuestionCallback(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Object data) {
		PreviewBitmapForAnswerActivity.resetInput(activity);
		if (CommonUtils.enabled) {
			CommonUtils.showToast(activity.context, R.string.change_question_success);
			// A null response skips the update but still reaches finish below.
			if (null != data) {
				ArrayList items = (ArrayList) data;
				// An existing list is cleared and refilled rather than replaced, so the same list
				// object stays in use; only a missing list takes the response list itself.
				if (null == QuestionDetailActivity.pageResult.items) {
					QuestionDetailActivity.pageResult.items = items;
				} else {
					QuestionDetailActivity.pageResult.items.clear();
					QuestionDetailActivity.pageResult.items.addAll(items);
				}
				
				QuestionDetailActivity.answerAdapter.notifyDataSetChanged();
				QuestionDetailActivity.listView.setSelection(QuestionDetailActivity.listView.getTop());
			}
		} else {
			CommonUtils.showToast(activity.context, R.string.change_question_auditing);
		}
		// finish runs on both success branches; a failure keeps the screen open.
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.change_question_failed);
	}

}
