package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ApiRequest;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.model.ContactInfo;

/**
 * Fills the contact details view from the response; a null result leaves the view unchanged.
 */
final class ZuoWenDetailsDataCallback implements ApiRequest.ApiCallback {
	final ZuoWenDetailsActivity activity;

	ZuoWenDetailsDataCallback(ZuoWenDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {

		ContactInfo info = (ContactInfo) result;
		if (info != null) {
			activity.remarkView.setText(info.remark);
			activity.phoneView.setText(info.phone);
			activity.nameView.setText(info.name);
			activity.emailView.setText(info.email);
			// The address is rendered as HTML in the web view rather than as plain text.
			activity.contentView.loadDataWithBaseURL("about:blank",
					info.address, "text/html", "utf-8", null);
		}

	}

	@Override
	public final void onFailure(int requestId, Object result) {
		CommonUtils.showToast(activity, R.string.network_is_not_work);
	}
}
