/*
 * Converts a successful response into a ResultData with HomeworkApi.parseMessages for the wrapped
 * callback and forwards failures unchanged; a null wrapped callback makes both paths do nothing.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class UserParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	UserParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// The response must be a JSONObject; parseMessages returns a ResultData for the
			// callback.
			ResultData result = HomeworkApi
					.parseMessages((JSONObject) responseObj);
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
