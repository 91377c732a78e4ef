/*
 * Passes the quiz list reply to TeacherDetailActivity.onQuizListLoaded, and on failure shows a
 * network toast before calling onQuizListLoadFailed.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class TeacherListLoadCallback implements HomeworkApi.ApiCallback {

	final TeacherDetailActivity activity;

	TeacherListLoadCallback(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int action, Object result) {

		// The result is cast to ResultData without a check, so any request using this listener
		// must return that type.
		TeacherDetailActivity.onQuizListLoaded(activity, (ResultData) result);
	}

	@Override
	public final void onFailure(int action, Object result) {

		CommonUtils.showToast(activity, R.string.network_is_not_work);
		// onQuizListLoadFailed also runs on failure, so the loading state does not stay on.
		TeacherDetailActivity.onQuizListLoadFailed(activity);
	}
}
