/*
 * Extracts the integer id field from a successful JSON response and reports it to the wrapped
 * callback as an Integer; failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class IdParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	IdParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		// A null response is dropped, so the caller receives neither a success nor a failure call.
		if (callback != null && response != null) {
			JSONObject responseObj = (JSONObject) response;
			// When the id key is absent, 0 is reported.
			int result = CommonUtils
					.getInt(responseObj, "id", 0);
			callback.onSuccess(statusCode, Integer.valueOf(result));
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
