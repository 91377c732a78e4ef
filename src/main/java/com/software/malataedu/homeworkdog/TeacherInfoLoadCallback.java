/*
 * Stores the teacher profile returned by the server in TeacherDetailActivity, then starts loading
 * that teacher's quiz list, so the two requests run one after the other. On failure only a toast
 * is shown and the list load never starts.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.TeacherInfo;

final class TeacherInfoLoadCallback implements HomeworkApi.ApiCallback {

    final TeacherDetailActivity activity;

    TeacherInfoLoadCallback(TeacherDetailActivity activity) {
    	
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int action, Object result) {

        // teacher must be set before the list header reads it.
        activity.teacher =
                (TeacherInfo) result;

        TeacherDetailActivity.loadTeacherQuizList(activity);
    }

    @Override
    public final void onFailure(int action, Object result) {
    	
    	CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
