/*
 * Confirms a district update: only after the server accepts it does the profile row keyed by
 * districtId show the district name. A failure shows a network toast and leaves the row as it was.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class PeopleInfoDistrictCallback implements HomeworkApi.ApiCallback {

	final PeopleInfoActivity activity;
	private final int districtId;
	private final String district;
	
	PeopleInfoDistrictCallback(final PeopleInfoActivity activity, final int districtId, final String district) {
		this.activity = activity;
		this.districtId = districtId;
		this.district = district;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.userinfo_district_update);
		// The row is changed only here, on success, so the screen never shows a district the
		// server refused.
		activity.setItemInfo(districtId, district);
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.appContext, R.string.network_is_not_work);
	}

}
