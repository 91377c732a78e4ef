/*
 * Ends the edit screen once the server accepts the change, returning resultIntent to the caller
 * with RESULT_OK. A failed request leaves the screen open and shows a network toast.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class EditResultCallback implements HomeworkApi.ApiCallback {
    final EditActivity activity;

    EditResultCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        activity.setResult(Activity.RESULT_OK, activity.resultIntent);
        activity.finish();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.appContext, R.string.network_is_not_work);
    }
}
