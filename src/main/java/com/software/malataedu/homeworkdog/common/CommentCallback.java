/*
 * Builds a QuestionItem for a comment that has just been posted. Author fields come from the
 * current user in AppSettings, and the comment's own fields come from the response JSON. Times and
 * media URLs are normalized before the item reaches the wrapped callback.
 */
package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class CommentCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	CommentCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		if (callback != null) {
			JSONObject responseObj = (JSONObject) response;
			// The current user must be set, because its fields are read below without a null
			// check.
			UserInfo ui = AppSettings.currentUser;
			QuestionItem result = new QuestionItem();
			result.username = ui.username;
			result.avatar = ui.avatar;
			result.userId = ui.userId;
			result.title = ui.title;
			result.level = ui.level;
			result.gender = ui.gender;
			result.age = ui.age;
			result.id = CommonUtils.getInt(responseObj,
					"id", 0);
			result.text = CommonUtils.getString(responseObj,
					"text", "");
			// A missing pub_time falls back to a fixed default string before toLocalTime converts
			// it.
			result.time = CommonUtils.getString(
					responseObj, "pub_time", "2014-09-25");
			result.time = HomeworkApi.toLocalTime(result.time);
			// Missing pic, thumbnail and audio default to empty strings, which still pass through
			// the normalize methods.
			result.image = CommonUtils.getString(responseObj, "pic", "");
			result.image = HomeworkApi.normalizeImageUrl(result.image);
			result.thumbnail = CommonUtils.getString(
					responseObj, "thumbnail", "");
			result.thumbnail = HomeworkApi.normalizeImageUrl(result.thumbnail);
			result.audio = CommonUtils.getString(responseObj,
					"audio", "");
			result.audio = HomeworkApi.normalizeMediaUrl(result.audio);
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
