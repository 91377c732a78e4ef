package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MyQuestionsDataCallback implements ApiRequest.ApiCallback {
	final MyQuestionsActivity activity;

	MyQuestionsDataCallback(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		// The result must be ResultData; the activity handles it.
		MyQuestionsActivity.handleResult(activity, (ResultData) result);
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
		// On failure the user sees a network toast before the activity handles the failed load.
		CommonUtils.showToastRes(activity.context, R.string.network_is_not_work);
		MyQuestionsActivity.handleLoadFailure(activity);
	}
}
