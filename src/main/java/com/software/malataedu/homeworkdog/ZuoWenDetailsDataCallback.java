package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.model.ContactInfo;

/**
 * Fills the essay details view from the response; a null result leaves the view unchanged.
 */
final class ZuoWenDetailsDataCallback implements HomeworkApi.ApiCallback {
	final ZuoWenDetailsActivity activity;

	ZuoWenDetailsDataCallback(ZuoWenDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {

		ContactInfo info = (ContactInfo) result;
		if (info != null) {
			activity.gradeView.setText(info.label);
			activity.typeView.setText(info.ticai);
			activity.titleView.setText(info.name);
			activity.wordCountView.setText(info.detail);
			// The content is rendered as HTML in the web view rather than as plain text.
			activity.webView.loadDataWithBaseURL("about:blank",
					info.content, "text/html", "utf-8", null);
		}

	}

	@Override
	public final void onFailure(int requestId, Object result) {
		CommonUtils.showToast(activity, R.string.network_is_not_work);
	}
}
