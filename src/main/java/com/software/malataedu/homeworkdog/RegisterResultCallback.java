/*
 * Handles the registration request. On success it saves newPassword as the stored password and
 * oldPassword as the token. It then opens UserInformationActivity with oldPassword as the
 * "username" extra and finishes, so going back skips registration. Failure shows the activity's
 * network error dialog.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * 注册成功后保存账号信息并进入用户信息页面
 */
final class RegisterResultCallback implements HomeworkApi.ApiCallback {
	
	final RegisterOrChangePWActivity activity;
	
	RegisterResultCallback(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
		AppSettings.setPassword(activity.newPassword);
		AppSettings.setToken(activity.oldPassword);
		Intent intent = new Intent(activity, UserInformationActivity.class);
		intent.putExtra("username", activity.oldPassword);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(int requestCode, Object obj) {
		activity.showNetworkErrorDialog();
	}

}
