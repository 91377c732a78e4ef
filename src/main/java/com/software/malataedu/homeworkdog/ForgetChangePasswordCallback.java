package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * After the change it stores activity.code as the password, then sends the user to login with
 * parent "ForgetPassword".
 */
final class ForgetChangePasswordCallback implements HomeworkApi.ApiCallback {
    final ForgetOrBindingActivity activity;

    ForgetChangePasswordCallback(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        CommonUtils.showToast(activity.context, R.string.change_password_success);
        // Note the saved value is the code field, not a separate password field.
        AppSettings.setPassword(activity.code);
        Intent intent = new Intent();
        intent.putExtra("parent", "ForgetPassword");
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.context, R.string.forget_submit_password_error);
    }
}
