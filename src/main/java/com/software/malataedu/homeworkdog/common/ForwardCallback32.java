/*
 * Forwards both outcomes to the wrapped callback with status and payload untouched. A null
 * callback makes both methods no-ops, so callers may pass null.
 */
package com.software.malataedu.homeworkdog.common;

final class ForwardCallback32 implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ForwardCallback32(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			callback.onSuccess(statusCode, responseObj);
		}
	}

	@Override
	public void onFailure(int statuCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statuCode, errorInfo);
		}
	}
}
