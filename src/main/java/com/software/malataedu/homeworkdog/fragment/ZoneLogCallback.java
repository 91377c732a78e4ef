/*
 * Logs the outcome of a HomeworkApi request under the tag "wj", writing the status code on both
 * success and failure. The response object is not used and ZoneFragment is never touched.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class ZoneLogCallback implements HomeworkApi.ApiCallback {
    final ZoneFragment zoneFragment;

    ZoneLogCallback(ZoneFragment fragment) {
        zoneFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        Log.i("wj", "json : " + paramInt);
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        Log.i("wj", ":>>>>>>>code:" + paramInt);
    }
}
