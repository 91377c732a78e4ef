/*
 * Returns HomeworkApi page results to MyQuestionsActivity. A success passes the ResultData to
 * onPageLoaded, and a failure shows the network toast before calling onLoadFailed.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MyQuestionsDataCallback implements HomeworkApi.ApiCallback {
	final MyQuestionsActivity activity;

	MyQuestionsDataCallback(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		activity.onPageLoaded((ResultData) result);
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
		CommonUtils.showToastRes(activity.context, R.string.network_is_not_work);
		activity.onLoadFailed();
	}
}
