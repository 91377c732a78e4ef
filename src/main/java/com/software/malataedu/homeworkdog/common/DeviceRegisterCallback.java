/*
 * Saves the device value from a registration response through AppSettings.setDeviceId, only when
 * the status is exactly 200; other statuses and every failure are ignored.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class DeviceRegisterCallback implements HomeworkApi.ApiCallback {
	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (200 == statusCode) {
			JSONObject reponse = (JSONObject) responseObj;
			AppSettings.setDeviceId(CommonUtils.getString(
					reponse, "device", ""));
		}
	}

	@Override
	public void onFailure(int statuCode, Object errorInfo) {
	}
}
