package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class DisabledParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	DisabledParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			// Assumes parseReply never returns null; otherwise the next line throws.
			ProfileDetail result = HomeworkApi.parseReply((JSONObject) responseObj);
			// Forces selected to false whatever the response held.
			result.selected = false;
			callback.onSuccess(statusCode, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			// Failures are forwarded without change.
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
