/*
 * Parses a successful comment listing with HomeworkApi.parseAnswerList, using the keys comments,
 * post and comment, and passes the ResultData to the wrapped callback.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class CommentsParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	CommentsParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ResultData result = HomeworkApi
					.parseAnswerList((JSONObject) responseObj,
							"comments", "post", "comment");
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
