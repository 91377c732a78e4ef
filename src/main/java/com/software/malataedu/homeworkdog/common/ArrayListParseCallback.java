/*
 * Wraps an ApiCallback so the JSON success response is replaced by the raw ArrayList that
 * HomeworkApi.parseSupplements builds from it.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

import org.json.JSONObject;

final class ArrayListParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ArrayListParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ArrayList result = HomeworkApi
					.parseSupplements((JSONObject) responseObj);
			callback.onSuccess(statusCode, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		// Failure details are not parsed and reach the wrapped callback as given, including when
		// the wrapped callback is absent.
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
