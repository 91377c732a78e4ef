/*
 * Handles the login result. On success it records account login in AppSettings, saves the settings
 * and replaces UserInformationActivity with MainActivity; on failure it reads the error text and
 * chooses which hint dialog, if any, to show.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class UserInfoCallback 
															implements HomeworkApi.ApiCallback {
	
	final UserInformationActivity activity;
	
	UserInfoCallback(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		// The login type is set before saveSettings so that the saved settings include it.
		AppSettings.setLoginType(AppSettings.LOGIN_TYPE_ACCOUNT);
		AppSettings.saveSettings();
		
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		// The failure data is cast to String; any message lacking "wrong: " goes straight to the
		// network hint.
		String error = (String) data;
		if (error.contains("wrong: ")) {

			// A device error clears the device id and still shows the network toast. Other
			// "wrong: " messages return with no toast.
			if (error.contains("device")) {
				AppSettings.setDeviceId("");
				UserInformationActivity.refreshTokenIfMissing();
			} else if (error.contains("account")
					|| error.contains("password")) {
				UserInformationActivity.showHintDialog(activity, R.string.login_input_error);
				return;
			} else {
				return;
			}
		}
		UserInformationActivity.showHintDialog(activity, R.string.network_is_not_work);
	}
}
