/*
 * Turns a successful response into an AnswerDetailData with parseAnswerDetail and passes it on,
 * while failures keep their original error data. Nothing happens when the wrapped callback is
 * null.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class AnswerRepliesCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AnswerRepliesCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseAnswerDetail returns an AnswerDetailData for the callback.
			AnswerDetailData result = HomeworkApi
					.parseAnswerDetail((JSONObject) responseObj);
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
