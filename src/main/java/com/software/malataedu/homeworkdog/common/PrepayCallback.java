package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

/**
 * Hands the WeChat prepay answer to the callback as parsed by parsePayResult. Failures are
 * forwarded unchanged.
 */
final class PrepayCallback implements HomeworkApi.ApiCallback {
	/**
	 * May be null; both outcomes are then dropped.
	 */
	private final HomeworkApi.ApiCallback callback;

	PrepayCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// The payload must be a JSONObject; otherwise the cast throws and the callback is
			// never called.
			callback.onSuccess(statusCode,
					HomeworkApi.parsePayResult((JSONObject) responseObj));
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
