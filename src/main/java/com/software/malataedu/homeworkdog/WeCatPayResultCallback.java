/*
 * Passes the order returned by the server on to the payment request step.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.PayResultHelper;

final class WeCatPayResultCallback implements HomeworkApi.ApiCallback {
	final WeCatPayActivity activity;

	WeCatPayResultCallback(WeCatPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		// A null result sends nothing, and a failure is ignored without any message.
		if (result != null) {
			final PayResultHelper model = (PayResultHelper) result;
			WeCatPayActivity.sendPayRequest(activity, model);
		}
	}

	@Override
	public final void onFailure(int requestId, Object result) {
	}
}
