/*
 * Completes an exchange. Only an HTTP 201 reply counts as success; it deducts the exchanged value
 * from the current user's dadou and opens the success screen. Any other success code shows a
 * failure toast.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.net.HttpURLConnection;

final class ExchangeCallback implements HomeworkApi.ApiCallback {
    final ExchangeActivity activity;

    ExchangeCallback(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        if (code == HttpURLConnection.HTTP_CREATED) {
            //
            // 服务器端必须返回 201，否则兑换失败
            //
            AppSettings.currentUser.dadou -= activity.value;
            // The local balance is already reduced before the success screen opens; for example, a
            // dadou of 500 with a value of 200 leaves 300.
            Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
            activity.startActivity(intent);
        } else {
            CommonUtils.showToast((Context) activity, "兑换失败");
        }
    }

    @Override
    public void onFailure(int code, Object response) {
        // 什么也不干
    }
}
