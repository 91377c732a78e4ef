/*
 * Parses a successful JSON response into a ResultData with HomeworkApi.parseQuestionPage for the
 * wrapped callback; failures reach it unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class QuestionPageParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	QuestionPageParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ResultData result = HomeworkApi
					.parseQuestionPage((JSONObject) responseObj);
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
