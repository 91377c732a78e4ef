package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.model.PayResult;

/**
 * Hands a non-null payment result to the activity; null results and failures are ignored.
 */
final class WeCatPayResultCallback implements ApiRequest.ApiCallback {
	final WeCatPayActivity activity;

	WeCatPayResultCallback(WeCatPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		if (result != null) {
			final PayResult model = (PayResult) result;
			WeCatPayActivity.access$1200(activity, model);
		}
	}

	@Override
	public final void onFailure(int requestId, Object result) {
	}
}
