/*
 * Wraps an API callback for a response that carries an account number. On success it reads the
 * long "darenhao" (default 0) and the string "uid" from the JSON object and stores both through
 * AppSettings, then passes the number, not the raw data, to the wrapped listener. Failures pass
 * through unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

final class DarenhaoCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;

	DarenhaoCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		JSONObject jsonObject = (JSONObject) data;
		final long daRenHao = CommonUtils.getLong(jsonObject, "darenhao", 0l);
		final String darenhaoStr = String.valueOf(daRenHao);
		AppSettings.setAccount(darenhaoStr);
		AppSettings.setUserUUId(CommonUtils.getString(jsonObject, "uid", ""));
		if (listener != null) {
			listener.onSuccess(responseCode, daRenHao);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (listener != null) {
			listener.onFailure(responseCode, data);
		}
	}
}
