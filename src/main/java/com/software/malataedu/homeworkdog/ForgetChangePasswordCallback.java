/*
 * Completes a password reset. Success toasts, saves the new password in AppSettings, opens the
 * login screen with parent set to ForgetPassword and finishes this screen. Failure only toasts a
 * submit error.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class ForgetChangePasswordCallback implements HomeworkApi.ApiCallback {
    final ForgetOrBindingActivity activity;

    ForgetChangePasswordCallback(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        CommonUtils.showToast(activity.appContext, R.string.change_password_success);
        // The saved value is the new password typed on this screen.
        AppSettings.setPassword(activity.password);
        Intent intent = new Intent();
        intent.putExtra("parent", "ForgetPassword");
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        // finish() removes the reset screen from the back stack, so pressing back from login does
        // not return here.
        activity.finish();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.appContext, R.string.forget_submit_password_error);
    }
}
