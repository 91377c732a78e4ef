/*
 * Replaces a success payload with the ResultData from HomeworkApi.parseQuestionRecords and
 * forwards failures unchanged. A null callback turns both methods into no-ops.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class SearchCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	SearchCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// The response must be a JSONObject; parseQuestionRecords returns a ResultData.
			ResultData result = HomeworkApi
					.parseQuestionRecords((JSONObject) responseObj);
			// The status code reaches the caller as it was received.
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
