/*
 * Completes a birthday update: on success it copies the age from the JSON response and the
 * birthday string chosen earlier into the current user, and on failure it only shows a network
 * toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import org.json.JSONObject;

final class PeopleInfoBirthdayCallback implements HomeworkApi.ApiCallback {

	final PeopleInfoActivity activity;
	private final String birthday;
	
	PeopleInfoBirthdayCallback(final PeopleInfoActivity activity, final String birthday) {
		this.activity = activity;
		this.birthday = birthday;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.setting_birthday_success);
		JSONObject result = (JSONObject) data;
		// The age comes from the server's response rather than from the chosen date; -1 is passed
		// to CommonUtils.getInt as its last argument.
		AppSettings.currentUser.age = CommonUtils.getInt(result, "age", -1);
		AppSettings.currentUser.birthday = birthday;
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.network_is_not_work);
	}

	
}
