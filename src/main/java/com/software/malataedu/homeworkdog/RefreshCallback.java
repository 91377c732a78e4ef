/*
 * Applies a MyPostInfo result to MyAnswerActivity's badges. myQuestionBadge shows the account
 * value and myAnsweredBadge the password value, each only when its mark view exists. A badge hides
 * when its value is null or e.a returns true for it, and a failure changes nothing.
 */
package com.software.malataedu.homeworkdog;

import com.d.a.a.a.e;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;

final class RefreshCallback implements HomeworkApi.ApiCallback {
	final MyAnswerActivity activity;

	RefreshCallback(MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		MyPostInfo info = (MyPostInfo) result;
		if (null != activity.myQuestionMark) {
			if (null == info.getAccount() || e.a(info.getAccount())) {
				activity.myQuestionBadge.hide();
			} else {
				activity.myQuestionBadge.setText(info.getAccount());
				// Only this badge is redrawn before show.
				activity.myQuestionBadge.invalidate();
				activity.myQuestionBadge.show();
			}
		}

		if (null != activity.myAnsweredMark) {
			if (null == info.getPassword() || e.a(info.getPassword())) {
				activity.myAnsweredBadge.hide();
			} else {
				activity.myAnsweredBadge.setText(info.getPassword());
				activity.myAnsweredBadge.show();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
	}
}
