/*
 * Turns a successful JSON response into a raw ArrayList through HomeworkApi.parseKnowledgeResults
 * and hands that list to the wrapped callback; failures pass through unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

import org.json.JSONObject;

final class ArrayListCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ArrayListCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		// A null wrapped callback makes both paths do nothing.
		if (callback != null) {
			ArrayList list = HomeworkApi
					.parseKnowledgeResults((JSONObject) responseObj);
			callback.onSuccess(statusCode, list);
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
