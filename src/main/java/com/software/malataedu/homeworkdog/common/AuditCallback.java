/*
 * Forwards results to the wrapped listener. On failure, it first shows a network-error toast on
 * the given activity.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class AuditCallback implements HomeworkApi.ApiCallback {

	private final Activity activity;
	private final ApiCallback listener;

	AuditCallback(ApiCallback callback, Activity activity) {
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
		// The toast is shown only when a listener exists, so a null listener also suppresses the
		// error message.
		if (null != listener) {
			CommonUtils.showToast(activity, R.string.network_is_not_work);
			listener.onFailure(responseCode, data);
		}
	}
}
