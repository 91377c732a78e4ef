/*
 * Wraps another ApiCallback so a successful response, cast to JSONObject, becomes a ResultData
 * from HomeworkApi.parseAnswerList using the keys answers, question and answer; failures are
 * forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class AnswerListParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AnswerListParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		// With no wrapped callback nothing is parsed or reported.
		if (callback != null) {
			ResultData result = HomeworkApi
					.parseAnswerList((JSONObject) responseObj,
							"answers", "question", "answer");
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
