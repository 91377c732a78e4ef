/*
 * Forwards both outcomes unchanged to the wrapped callback. Unlike the other wrappers it has no
 * null check, so the callback must be non-null or delivery throws NullPointerException.
 */
package com.software.malataedu.homeworkdog.common;

final class PostCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	PostCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object parsedObj) {
		callback.onSuccess(statusCode, parsedObj);
	}

	@Override
	public void onFailure(int statuCode, Object errorInfo) {
		callback.onFailure(statuCode, errorInfo);
	}
}
