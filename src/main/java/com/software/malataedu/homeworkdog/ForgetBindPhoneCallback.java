/*
 * Finishes the phone bind or unbind request on the forget/binding screen. Success returns
 * RESULT_OK with a result_content extra. Failure turns the HTTP code and response body into a
 * toast.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

final class ForgetBindPhoneCallback implements HomeworkApi.ApiCallback {
    final ForgetOrBindingActivity activity;

    ForgetBindPhoneCallback(ForgetOrBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        // 手机绑定成功; an unbound phone is handed back as 0, no phone
        Intent data = new Intent();
        data.putExtra("result_content", "unbindingphone".equals(activity.getIntent().getStringExtra("type")) ? "0" : activity.phone);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onFailure(int code, Object response) {
        switch (code) {
            // For 406 the response is read as a String. If it contains "error", it is parsed as
            // JSON and that field is toasted; for example, {"error":"x"} shows x.
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE: {           //Status Code == 406
                String object = (String) response;
                if (object.contains("error")) {
                    try {
                        JSONObject data = new JSONObject(object);
                        String error = data.getString("error");
                        CommonUtils.showToast((Context) activity, error);
                    } catch (JSONException e) {
                        // Malformed JSON breaks out of the switch with no toast.
                        break;
                    }
                } else {
                    // A 406 body without "error" gets the generic bind-failed message.
                    CommonUtils.showToast(activity.appContext, R.string.bangdingshouji_failed);
                    break;
                }
                break;
            }

            // Any code other than 406 is reported as a network problem.
            default: {
                CommonUtils.showToast(activity.appContext, R.string.network_is_not_work);
                break;
            }
        }
    }
}
