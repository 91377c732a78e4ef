/*
 * Applies a birthday change after the server accepts it. The chosen birthday string is kept from
 * construction. On success the response JSON supplies the new age, and both values go into
 * AppSettings.currentUser after a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONObject;

final class SettingBirthdayCallback implements HomeworkApi.ApiCallback {
	
	final SettingActivity activity;
	/**
	 * Each callback keeps the date of its own request, so the stored value is the one that was
	 * submitted.
	 */
	private final String birthday;

	SettingBirthdayCallback(SettingActivity activity, String birthday) {
		this.activity = activity;
		this.birthday = birthday;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
			CommonUtils.showToastRes(activity.appContext,
					R.string.setting_birthday_success);
			JSONObject result = (JSONObject) object;
			// A missing age gives -1 and is stored as is.
			AppSettings.currentUser.age = CommonUtils.getInt(result,
					"age", -1);
			AppSettings.currentUser.birthday = birthday;
	}

	@Override
	public void onFailure(int requestCode, Object object) {
		// Failure leaves currentUser unchanged.
		CommonUtils.showToastRes(activity.appContext, R.string.network_is_not_work);
	}

}
