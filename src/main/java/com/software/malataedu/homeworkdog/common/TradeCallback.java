/*
 * Forwards successes unchanged. On failure it first shows the network-not-working toast on the
 * stored Activity and then forwards the failure, behaving like ProductsCallback. A null listener
 * suppresses both the forwarding and the toast.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class TradeCallback implements HomeworkApi.ApiCallback {

	/**
	 * Needed only as the toast context in onFailure.
	 */
	private final Activity activity;
	private final ApiCallback listener;

	TradeCallback(ApiCallback callback, Activity activity) {
		listener = callback;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			listener.onSuccess(responseCode, data);
		}
	}

	@Override
	public final void onFailure(int responseCode, Object data) {
		if (null != listener) {
			CommonUtils.showToast(activity, R.string.network_is_not_work);
			listener.onFailure(responseCode, data);
		}
	}
}
