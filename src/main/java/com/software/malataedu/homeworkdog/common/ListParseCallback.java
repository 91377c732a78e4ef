/*
 * Converts a successful JSON response into a raw ArrayList through HomeworkApi.parseDailyTasks and
 * reports that list to the wrapped callback; failures pass through as received.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

import org.json.JSONObject;

final class ListParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ListParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ArrayList result = HomeworkApi
					.parseDailyTasks((JSONObject) responseObj);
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
