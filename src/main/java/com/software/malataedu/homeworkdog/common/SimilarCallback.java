/*
 * Turns a success payload into a model2 QuestionData through HomeworkApi.parseFaqList and forwards
 * failures unchanged. A null callback makes both methods no-ops.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.model2.QuestionData;

import org.json.JSONObject;

final class SimilarCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	SimilarCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// The cast throws ClassCastException if the payload is not a JSONObject.
			QuestionData result = HomeworkApi
					.parseFaqList((JSONObject) responseObj);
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
