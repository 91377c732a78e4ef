/*
 * Passes success and failure straight through to the wrapped callback, skipping both calls when
 * that callback is null.
 */
package com.software.malataedu.homeworkdog.common;

final class SafeForwardCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	SafeForwardCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			callback.onSuccess(statusCode, responseObj);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
