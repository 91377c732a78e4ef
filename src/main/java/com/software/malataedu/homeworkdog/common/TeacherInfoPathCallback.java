package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Hands the success payload to the listener as the TeacherInfo parsed from it, so the payload must be a
 * JSONObject. A null listener drops both outcomes.
 */
final class TeacherInfoPathCallback implements HomeworkApi.ApiCallback {

	/**
	 * May be null; the success payload is then never parsed.
	 */
	private final ApiCallback listener;

	TeacherInfoPathCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object result) {
		if (null != listener) {
			// The cast throws ClassCastException if the payload is not a JSONObject.
			listener.onSuccess(responseCode, HomeworkApi.parseTeacherInfo((JSONObject) result));
		}
	}

	@Override
	public final void onFailure(int responseCode, Object result) {
		if (null != listener) {
			// Failure payloads are forwarded as received, never parsed.
			listener.onFailure(responseCode, result);
		}
	}
}
