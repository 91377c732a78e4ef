/*
 * On success the JSON payload goes to HomeworkApi.parseQuestionDetail and the caller receives the
 * ProfileDetail result, while failures keep their status and error. Nothing runs when the callback
 * is null.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class ReplyCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ReplyCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseQuestionDetail returns a ProfileDetail, which is passed to the callback.
			ProfileDetail result = HomeworkApi
					.parseQuestionDetail((JSONObject) responseObj);
			// The original status code accompanies the parsed detail.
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
