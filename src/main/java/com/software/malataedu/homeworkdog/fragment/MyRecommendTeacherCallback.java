/*
 * Appends each page of recommended teachers to a MyRecommendTeacherFragment and advances its page
 * counter. The fragment's canLoad flag takes the result's success value on success and is cleared
 * on failure.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback when the recommend teacher list request is finished.
 */

final class MyRecommendTeacherCallback implements HomeworkApi.ApiCallback {

    final MyRecommendTeacherFragment fragment;


    MyRecommendTeacherCallback(MyRecommendTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        ResultData resultData = (ResultData) result;
        // teachers are added and shown before page is incremented, so the next request asks for
        // the following page. A failure leaves page unchanged.
        fragment.canLoad = resultData.success;
        fragment.teachers.addAll(resultData.list);
        MyRecommendTeacherFragment.showTeachers(fragment);
        fragment.page++;
    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {
        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);
        // After a failure, canLoad stays false until a later success sets it again.
        fragment.canLoad = false;
    }

}
