/*
 * Handles the result of the change-password request. Success shows a toast and returns newPassword
 * to the caller under "result_content" with RESULT_OK. It then finishes the activity. Failure only
 * shows a toast, so the screen stays open for another try.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class ChangePasswordResultCallback implements HomeworkApi.ApiCallback {
	
	final RegisterOrChangePWActivity activity;
	
	ChangePasswordResultCallback(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
			CommonUtils.showToastRes(activity.appContext,
					R.string.change_password_success);
			Intent result = new Intent();
			// 返回时将新密码作为结果返回
			result.putExtra("result_content", activity.newPassword);
			// setResult must come before finish so the caller receives the new password.
			activity.setResult(RegisterOrChangePWActivity.RESULT_OK, result);
			activity.finish();
	}

	@Override
	public void onFailure(int requestCode, Object object) {
			CommonUtils.showToastRes(activity.appContext,
					R.string.change_password_failed);
	}

}
