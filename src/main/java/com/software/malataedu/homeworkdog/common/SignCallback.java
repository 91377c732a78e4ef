/*
 * Wraps an API callback for a signature lookup. On success it extracts the string "sign" (default
 * "") from the JSON object and forwards that string instead of the object. The cast and lookup
 * happen only when a listener exists. Failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

final class SignCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;

	SignCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			JSONObject hasUserSign = (JSONObject) data;
			listener.onSuccess(responseCode, CommonUtils.getString(hasUserSign, "sign", ""));
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (null != listener) {
			listener.onFailure(responseCode, data);
		}
	}
}
