/*
 * Turns the JSON success payload into a ListPage with HomeworkApi.parsePostDetail and passes
 * failures through. With a null callback nothing is parsed or delivered.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class PostCommentsCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	PostCommentsCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// A payload that is not a JSONObject throws ClassCastException here.
			ListPage result = HomeworkApi
					.parsePostDetail((JSONObject) responseObj);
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
