/*
 * Receives the outcome of a HomeworkApi request for MyAnswersActivity and hands it to the
 * activity's static hooks. A success is passed on as ResultData. A failure shows the network toast
 * and then calls onLoadFailed.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class AnswersApiCallback implements HomeworkApi.ApiCallback {
	final MyAnswersActivity activity;

	AnswersApiCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		MyAnswersActivity.onDataLoaded(activity, (ResultData) result);
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
		CommonUtils.showToastRes(activity.context, R.string.network_is_not_work);

		MyAnswersActivity.onLoadFailed(activity);
	}
}
