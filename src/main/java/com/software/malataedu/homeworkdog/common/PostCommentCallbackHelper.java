/*
 * Converts a success payload into a MyPostInfo via HomeworkApi.parseUnreadStatus and forwards
 * failures as they are.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.model2.MyPostInfo;

import org.json.JSONObject;

final class PostCommentCallbackHelper implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	PostCommentCallbackHelper(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		// There is no null check on callback here, so it must be non-null. The payload must be a
		// JSONObject or the cast throws.
		MyPostInfo result = HomeworkApi.parseUnreadStatus((JSONObject) responseObj);
		callback.onSuccess(statusCode, result);
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		callback.onFailure(statusCode, errorInfo);
	}
}
