/*
 * Stores a successful HomeworkApi result, cast to QuestionPair, in the static
 * CommonUtils.appConfig so other code reads it from there. A failure keeps whatever value was
 * there before.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.model.QuestionPair;

final class PushCallbackListener implements HomeworkApi.ApiCallback {
	final MainActivity activity;

	PushCallbackListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		CommonUtils.appConfig = (QuestionPair) result;
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
	}
}
