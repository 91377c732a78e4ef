/*
 * Receives the result of a paged list request for AfterClassActivity and merges it into the
 * activity's shared fields. On success it clears loading, creates items or empties them when page
 * is 0, appends the returned list, advances page and redraws. On failure it shows a network toast
 * and ends the list view's loading.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

import java.util.ArrayList;

/**
 * 课后页面列表数据加载回调
 * 
 */
final class AfterClassResultCallback implements HomeworkApi.ApiCallback {
	
	final AfterClassActivity activity;
	
	AfterClassResultCallback(AfterClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
		final ResultData scores = (ResultData) object;
		activity.loading = false;
		if (activity.items == null) {
			activity.items = new ArrayList<>();
		} else if (activity.page == 0) {
			activity.items.clear();
		}
		activity.page++;
		// firstLoad takes the response's success flag. onFailure passes its negation to
		// setLoadFinished.
		activity.firstLoad = scores.success;
		if (scores.list != null) {
			activity.items.addAll(scores.list);
		}
		activity.updateList();
	}

	@Override
	public void onFailure(int requestCode, Object object) {
		activity.loading = false;
		CommonUtils.showToastRes(activity.context, R.string.network_is_not_work);
		if (activity.listView != null) {
			activity.listView.setLoadFinished(!activity.firstLoad);
		}
	}

}
