/*
 * Shows a success or failure toast for a report request made from SomeoneDataActivity. The
 * response object is ignored, and neither path changes any state.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class SomeoneDataReportCallback implements HomeworkApi.ApiCallback {
	
	final SomeoneDataActivity activity;
	
	SomeoneDataReportCallback(SomeoneDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
		CommonUtils.showToastRes(activity.context, R.string.report_success);
	}

	@Override
	public void onFailure(int requestCode, Object object) {
		CommonUtils.showToastRes(activity.context, R.string.report_failed);
	}

}
