/*
 * Parses a success payload into a PageInfo with HomeworkApi.parseHistoryPage and passes failures
 * through untouched. With a null callback nothing is parsed or delivered.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class SearchHistoryCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	SearchHistoryCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// parseHistoryPage returns a PageInfo; the response must be a JSONObject.
			PageInfo res = HomeworkApi
					.parseHistoryPage((JSONObject) responseObj);
			// The caller receives the original status code with the parsed page.
			callback.onSuccess(statusCode, res);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
