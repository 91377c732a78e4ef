/*
 * Passes the response code and data of both API outcomes unchanged to the wrapped callback. With a
 * null callback, each outcome is dropped silently.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class AdTaskCallback implements HomeworkApi.ApiCallback {
	private final ApiCallback listener;

	AdTaskCallback(ApiCallback callback) {
		listener = callback;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			listener.onSuccess(responseCode, data);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (null != listener) {
			listener.onFailure(responseCode, data);
		}
	}
}
