package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.fragment.QuestionFragment;

final class SessionStartCallback implements HomeworkApi.ApiCallback {
	final MainActivity activity;

	SessionStartCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		// A null result leaves the stored user and account untouched. The profile carries no
		// token, so the stored token stays as the login set it.
		if (null != result) {
			UserInfo user = (UserInfo) result;
			AppSettings.currentUser = user;
			// A userId of 0 is stored as an empty account string.
			AppSettings.setAccount(0L != user.userId ? String
					.valueOf(user.userId) : "");

			// Questions are re-prepared only when the question fragment exists.
			if (null != activity.questionFragment) {
				QuestionFragment.prepare();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
	}
}
