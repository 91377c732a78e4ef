/*
 * Picks the page parser by a type string fixed at construction: success responses become a
 * ResultData from parsePostPage or parseQuestionPage, and failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class TypedPostParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;
	private final String type;

	TypedPostParseCallback(HomeworkApi.ApiCallback callback, String type) {
		this.callback = callback;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// Only the exact string post selects parsePostPage; any other type uses
			// parseQuestionPage, and a null type throws NullPointerException here.
			ResultData result = type.equals("post") ? HomeworkApi
					.parsePostPage((JSONObject) responseObj) : HomeworkApi
					.parseQuestionPage((JSONObject) responseObj);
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
