/*
 * Confirms a grade update: on success it stores the grade in the current user and has the activity
 * apply the selected grade. On failure it shows a network toast, and the stored grade stays
 * unchanged.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class PeopleInfoGradeCallback implements HomeworkApi.ApiCallback {
	
	final PeopleInfoActivity activity;
	private final int grade;

	PeopleInfoGradeCallback(final PeopleInfoActivity activity, final int grade) {
		this.activity = activity;
		this.grade = grade;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.userinfo_grade_update);
		// The current user is updated before applySelectedGrade runs.
		AppSettings.currentUser.userGrade = grade;
		activity.applySelectedGrade();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.network_is_not_work);
	}

}
