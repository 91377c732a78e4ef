/*
 * Adapts a wrapped ApiCallback so the success response is parsed by HomeworkApi.parseAnswerList
 * with the keys answers, question and answer, and the ResultData is passed on in its place.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class AnswersParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AnswersParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ResultData result = HomeworkApi.parseAnswerList(
					(JSONObject) responseObj, "answers", "question", "answer");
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
