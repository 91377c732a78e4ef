/*
 * Reads the avatar field from a profile JSON response, passes it through HomeworkApi.pickAvatarUrl
 * with an empty second argument, and reports the resulting string to the wrapped callback;
 * failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class AvatarParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	AvatarParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		String url = "";
		if (callback != null) {
			JSONObject profileObj = (JSONObject) responseObj;
			// If getString throws, for a missing key or null response, the callback gets the empty
			// string; if only pickAvatarUrl throws, it gets the raw avatar value.
			try {
				url = profileObj.getString("avatar");
				url = HomeworkApi.pickAvatarUrl(url, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onSuccess(statusCode, url);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
