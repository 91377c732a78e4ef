/*
 * Wraps a listener: successes are logged under the tag "Mall" and forwarded unchanged, and
 * failures first show the network-not-working toast on the stored Activity and are then forwarded.
 * Without a listener, neither the log nor the toast happens.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;
import android.util.Log;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ProductCallback implements HomeworkApi.ApiCallback {

	private final ApiCallback listener;
	private final Activity activity;

	ProductCallback(ApiCallback listener, Activity activity){
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int responseCode, Object data) {
		if (null != listener) {
			// Calls toString on the payload, so a null success payload throws NullPointerException
			// before the listener is reached.
			Log.d("Mall", "merchandise object:" + data.toString());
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
