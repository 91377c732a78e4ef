package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

final class PreviewBitmapForAnswerChangeQuestionCallback implements ApiRequest.ApiCallback {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerChangeQuestionCallback(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Object data) {
		// The loading dialog is closed before any branch so it never outlives the activity.
		activity.dismissLoading();
		if (CommonUtils.auditPassed) {
			CommonUtils.showToast(activity.context, R.string.change_question_success);
			// The question screen's shared list is refilled in place when present, so its adapter
			// keeps the same list object.
			if (null != data) {
				ArrayList items = (ArrayList) data;
				if (null == QuestionDetailActivity.questionData.items) {
					QuestionDetailActivity.questionData.items = items;
				} else {
					QuestionDetailActivity.questionData.items.clear();
					QuestionDetailActivity.questionData.items.addAll(items);
				}
				
				QuestionDetailActivity.adapter.notifyDataSetChanged();
				// Scrolls the question list back toward the top after the refresh.
				QuestionDetailActivity.listView.setSelection(QuestionDetailActivity.listView.getTop());
			}
		} else {
			CommonUtils.showToast(activity.context, R.string.change_question_auditing);
		}
		// The screen closes whether or not the audit passed.
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		// Failure keeps the screen open so the change can be retried.
		CommonUtils.showToast(activity.context, R.string.change_question_failed);
	}

}
