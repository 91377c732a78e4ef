/*
 * Turns a successful response's JSON into a QuestionPair with parseAdConfig before passing it on,
 * and forwards failures unchanged. A null listener makes both outcomes no-ops.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;
import com.software.malataedu.homeworkdog.model.QuestionPair;

import org.json.JSONObject;

final class AdsCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;

	AdsCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			// Parsing runs only when a listener exists, and the data must be a JSONObject or the
			// cast throws.
			QuestionPair questions = HomeworkApi.parseAdConfig((JSONObject) data);
			listener.onSuccess(responseCode, questions);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (null != listener) {
			listener.onFailure(responseCode, data);
		}
	}
}
