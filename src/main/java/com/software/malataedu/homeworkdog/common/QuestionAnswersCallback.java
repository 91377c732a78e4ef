/*
 * Turns a success payload into a PageResult by way of HomeworkApi.parseAnswerDetailPage and passes
 * failures on unchanged. A null callback makes both methods no-ops, so no parsing happens.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class QuestionAnswersCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	QuestionAnswersCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseAnswerDetailPage returns a PageResult for the callback.
			PageResult result = HomeworkApi
					.parseAnswerDetailPage((JSONObject) responseObj);
			callback.onSuccess(statusCode, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
