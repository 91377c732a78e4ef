/*
 * Wraps an API callback whose success response carries a user id. It stores the "uid" string
 * (default "") in AppSettings, even when no listener is set, and then forwards the raw data
 * unchanged. Failures pass straight through.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

final class UidCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;

	UidCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		JSONObject jsonObject = (JSONObject) data;
		final String uid = CommonUtils.getString(jsonObject, "uid", "");
		AppSettings.setUserUUId(uid);
		if (listener != null) {
			listener.onSuccess(responseCode, data);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (listener != null) {
			listener.onFailure(responseCode, data);
		}
	}
}
