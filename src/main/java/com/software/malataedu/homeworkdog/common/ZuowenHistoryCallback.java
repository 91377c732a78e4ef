/*
 * Adapts a raw JSON success into the untyped ArrayList built by parseNameTimeList before calling
 * the wrapped listener. Failures reach that listener with the same code and data, and a null
 * listener silences both methods.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import java.util.ArrayList;

import org.json.JSONObject;

final class ZuowenHistoryCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;

	ZuowenHistoryCallback(ApiCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			// The cast requires the success data to be a JSONObject.
			final ArrayList list = HomeworkApi.parseNameTimeList((JSONObject) data);
			listener.onSuccess(responseCode, list);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (null != listener) {
			listener.onFailure(responseCode, data);
		}
	}
}
