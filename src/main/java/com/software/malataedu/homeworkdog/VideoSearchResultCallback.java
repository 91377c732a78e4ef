/*
 * Receives one page of video search results and updates the list and paging state of
 * VideoSearchActivity.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;
import android.view.View;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ResultData;

final class VideoSearchResultCallback implements HomeworkApi.ApiCallback {
	final VideoSearchActivity activity;

	VideoSearchResultCallback(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		final ResultData data = (ResultData) result;

		Log.d("wzj", "count==" + data.pageIndex);
		if (data.pageIndex == 0) {
			// A zero count ends paging; the list is hidden only if no earlier pages were loaded.
			activity.hasNext = false;
			if (activity.items.isEmpty()) {
				activity.searchList.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			// A non-empty page restores the list and hides the empty view.
			activity.searchList.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			// Whether more pages exist follows the success flag of the response.
			activity.hasNext = data.success;
			// Pages build up in items; only the search button and key listeners clear them for a
			// new query.
			activity.items.addAll(data.list);
			VideoSearchActivity.showResults(activity);
			// Advanced only after a non-empty page.
			activity.pageIndex++;
		}

	}

	@Override
	public final void onFailure(int requestId, Object result) {
		// Failure leaves hasNext and pageIndex as they were, so the same page can be requested
		// again.
		CommonUtils.showToast(activity, R.string.network_is_not_work);
	}
}
