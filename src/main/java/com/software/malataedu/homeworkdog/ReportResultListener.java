/*
 * Shows a success or failure toast for the result of a report sent from SomeonePostActivity,
 * without reading the action code or the result payload.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class ReportResultListener implements HomeworkApi.ApiCallback {

	final SomeonePostActivity activity;

	ReportResultListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int action, Object result) {

		CommonUtils.showToast(activity.context, R.string.report_success);
	}

	@Override
	public final void onFailure(int action, Object result) {

		CommonUtils.showToast(activity.context, R.string.report_failed);
	}
}
