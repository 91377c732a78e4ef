/*
 * Hands the caller an ExtraInfo built by HomeworkApi.parseQuestionRecord from the JSON success
 * payload and forwards failures unchanged. A null callback silences both outcomes.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class TiDetailCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	TiDetailCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseQuestionRecord returns an ExtraInfo for the callback.
			ExtraInfo result = HomeworkApi
					.parseQuestionRecord((JSONObject) responseObj);
			// The status code is forwarded as received, beside the parsed record.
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
