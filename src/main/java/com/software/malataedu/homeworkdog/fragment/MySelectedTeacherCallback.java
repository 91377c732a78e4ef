/*
 * Appends each page of selected teachers to a MySelectedTeacherFragment and advances its page
 * counter. The fragment's shouldLoad flag takes the result's success value on success and is
 * cleared on failure.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback when the selected teacher list request is finished.
 */

final class MySelectedTeacherCallback implements HomeworkApi.ApiCallback {

    final MySelectedTeacherFragment fragment;

    MySelectedTeacherCallback(MySelectedTeacherFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Object result) {
        ResultData resultData = (ResultData) result;
        // The teachers are added and shown before page rises, so the next request targets the
        // following page. A failure keeps the current page.
        fragment.shouldLoad = resultData.success;
        fragment.teachers.addAll(resultData.list);
        MySelectedTeacherFragment.showTeachers(fragment);
        fragment.page++;
    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {
        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);
        // shouldLoad stays false after a failure until a later success resets it.
        fragment.shouldLoad = false;
    }

}
