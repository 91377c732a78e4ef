package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

/**
 * Parses a question detail response into a ProfileDetail for the caller. A payload that is not a
 * JSONObject throws at the cast.
 */
final class AnswerCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AnswerCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// Assumes parseQuestionDetail never returns null; otherwise the next line throws.
			ProfileDetail result = HomeworkApi.parseQuestionDetail((JSONObject) responseObj);
			// Forces fromAsker to false whatever the response held.
			result.fromAsker = false;
			// The caller gets the ProfileDetail, not the raw JSON.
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
