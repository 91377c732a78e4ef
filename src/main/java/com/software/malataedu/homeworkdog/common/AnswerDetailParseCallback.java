package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class AnswerDetailParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AnswerDetailParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseAnswerDetail returns a PageResult for the callback.
			PageResult result = HomeworkApi
					.parseAnswerDetail((JSONObject) responseObj);
			callback.onSuccess(statusCode, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			// Failures are forwarded without change.
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
