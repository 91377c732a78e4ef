/*
 * Applies a MyPostInfo result to MyPostActivity's two tab badges. postBadge shows the nickname
 * value and answerBadge the avatar URL value, each only when its mark view exists. A badge is
 * hidden when its value is null or e.a returns true for it, and a failure changes nothing.
 */
package com.software.malataedu.homeworkdog;

import com.d.a.a.a.e;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;

final class PostApiCallback implements HomeworkApi.ApiCallback {
	final MyPostActivity activity;

	PostApiCallback(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		MyPostInfo info = (MyPostInfo) result;
		if (null != activity.postMark) {
			if (null == info.getNickname() || e.a(info.getNickname())) {
				activity.postBadge.hide();
			} else {
				activity.postBadge.setText(info.getNickname());
				activity.postBadge.show();
			}
		}

		if (null != activity.answerMark) {
			if (null == info.getAvatarUrl() || e.a(info.getAvatarUrl())) {
				activity.answerBadge.hide();
			} else {
				activity.answerBadge.setText(info.getAvatarUrl());
				activity.answerBadge.show();
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
	}
}
