/*
 * Shares the result type of SimilarCallback but parses with HomeworkApi.parseCourseDetail.
 * Failures pass through as received, and a null callback drops both outcomes.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.model2.QuestionData;

import org.json.JSONObject;

final class SummaryCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	SummaryCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// A payload that is not a JSONObject makes this cast throw ClassCastException.
			QuestionData result = HomeworkApi
					.parseCourseDetail((JSONObject) responseObj);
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
