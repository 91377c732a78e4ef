/*
 * Handles the login request's reply. On success, an account login stores the account and password
 * in the settings and the guide preferences, while any other login type clears the password box.
 * The settings are then saved and the main screen opened with the activity's mainAction. On
 * failure, substrings of the reply text choose the toast, and loading is cancelled.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.util.GuidePrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultHandler implements HomeworkApi.ApiCallback {
	final LoginActivity activity;

	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object result) {
		if (AppSettings.LOGIN_TYPE_ACCOUNT == AppSettings.getLoginType()) {
			AppSettings.setAccount(activity.account);
			AppSettings.setPassword(activity.password);
			AppSettings.setSavedCredentials(activity.account, activity.password);
			GuidePrefs.putValue(activity.context, "account", activity.account);
		} else {
			activity.passwordInput.setText("");
		}
		AppSettings.saveSettings();
		activity.gotoMainActivity(activity.mainAction);
	}

	@Override
	public void onFailure(int actionId, Object result) {
		String str = (String) result;
		// The wrong: check comes first, so "wrong: device" takes the device branch, and a wrong:
		// reply naming neither device, account nor password shows no toast.
		if (str.contains("wrong: ")) {
			if (str.contains("device")) {
				// A device complaint clears the stored device id and has the activity check it
				// again before the network toast is shown.
				AppSettings.setDeviceId("");
				activity.checkDeviceId();
				activity.showResourceToast(R.string.network_is_not_work);
			} else if (str.contains("account") || str.contains("password")) {
				activity.showResourceToast(R.string.login_input_error);
			}
		} else if (str.contains("error")) {
			// A reply containing error, but not wrong:, is parsed as JSON and its error field is
			// shown. If parsing fails no toast appears, but cancelLoading still runs.
			try {
				CommonUtils.showToast((Context) activity,
						new JSONObject(str).getString("error"));
			} catch (JSONException e) {
			}
		} else {
			activity.showResourceToast(R.string.network_is_not_work);
		}
		activity.cancelLoading();
	}
}
