/*
 * Replaces a successful JSON response with the ContactInfo that HomeworkApi.parseKnowledgeItem
 * builds from it before calling the wrapped callback; failure details are forwarded without
 * change.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.model.ContactInfo;

import org.json.JSONObject;

final class ModelParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ModelParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if (callback != null) {
			ContactInfo result = HomeworkApi
					.parseKnowledgeItem((JSONObject) responseObj);
			callback.onSuccess(statusCode, result);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
