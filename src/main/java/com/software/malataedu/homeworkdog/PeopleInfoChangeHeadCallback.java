/*
 * Finishes an avatar change: a successful response carries the new image URL, which replaces the
 * current user's avatar address, and each outcome shows its own toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class PeopleInfoChangeHeadCallback implements HomeworkApi.ApiCallback {

	final PeopleInfoActivity activity;
	
	PeopleInfoChangeHeadCallback(PeopleInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		// data must be a String here, or the cast throws before the user is updated.
		String url = (String) data;
		
		// update user avatar url
		AppSettings.currentUser.avatarUrl = url;
		CommonUtils.showToast(activity.appContext, R.string.change_head_success);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.change_head_failed);
	}

}
