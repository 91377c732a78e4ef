/*
 * After the profile is saved, copies gender, birthday and district into AppSettings.currentUser,
 * logs in again with the stored account, password and token, and saves the account to GuidePrefs.
 * A failure only shows the network toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.util.GuidePrefs;

final class SaveInfoCallback
															implements HomeworkApi.ApiCallback {
	
	final UserInformationActivity activity;
	
	SaveInfoCallback(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		
		CommonUtils.showToastRes(activity, R.string.userinfo_submit_ok);
		
		// Gender is sent as "m" or "f", and the same letter is both cached on currentUser and
		// passed to login.
		String gender = activity.isMale ? "m" : "f";
		
		AppSettings.currentUser.gender = gender;
		AppSettings.currentUser.birthday = activity.birthText.getText().toString();
		AppSettings.currentUser.district = activity.areaText.getText().toString();
		
		// login reports to activity.callback, so what happens after a successful save is decided
		// by that callback.
		HomeworkApi.login(activity, AppSettings.getAccount(),
				AppSettings.getPassword(), "", "", AppSettings.getToken(), "", ""
				, gender , "", activity.callback);
		
		GuidePrefs.putValue(activity, "account", AppSettings.getAccount());
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		CommonUtils.showToastRes(activity, R.string.network_is_not_work);
	}
}
