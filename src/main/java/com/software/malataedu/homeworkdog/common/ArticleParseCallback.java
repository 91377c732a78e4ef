package com.software.malataedu.homeworkdog.common;

import org.json.JSONObject;

final class ArticleParseCallback implements HomeworkApi.ApiCallback {
	private final HomeworkApi.ApiCallback callback;

	ArticleParseCallback(HomeworkApi.ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		if (callback != null) {
			JSONObject responseObj = (JSONObject) response;
			// AppSettings.currentUser must be set before this runs, or the field copies below
			// throw a NullPointerException.
			UserInfo ui = AppSettings.currentUser;
			// Profile fields come from the current user; only id, text, time and media come from
			// the response.
			QuestionItem result = new QuestionItem();
			result.signature = ui.signature;
			result.score = ui.score;
			result.grade = ui.grade;
			result.title = ui.title;
			result.level = ui.level;
			result.type = ui.type;
			result.rank = ui.rank;
			// A missing "id" yields 0.
			result.id = CommonUtils.getInt(responseObj,
					"id", 0);
			result.text = CommonUtils.getString(responseObj,
					"text", "");
			result.pubTime = CommonUtils.getString(
					responseObj, "pub_time", "2014-09-25");
			result.pubTime = HomeworkApi.toLocalTime(result.pubTime);
			result.pic = CommonUtils.getString(responseObj, "pic", "");
			// Image and audio URLs are normalised after reading. A missing key gives "", which is
			// then normalised too.
			result.pic = HomeworkApi.normalizeImageUrl(result.pic);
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
			// Failures are forwarded without change.
			callback.onFailure(statusCode, errorInfo);
		}
	}
}
