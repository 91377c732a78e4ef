/*
 * Merges a page of search results into SearchListActivity. The first response becomes searchData
 * itself. Later responses replace the list when pageIndex is 0 and append to it otherwise.
 * canSearch takes the response's success flag to control further paging, pageIndex advances, and
 * showResults redraws.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class SearchListResultCallback implements HomeworkApi.ApiCallback {
	
	final SearchListActivity activity;
	
	SearchListResultCallback(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object object) {
		final ResultData newData = (ResultData) object;
		if (activity.searchData == null) {
			activity.searchData = newData;
		} else {
			if (activity.pageIndex == 0) {
				activity.searchData.list.clear();
				activity.searchData.list.addAll(newData.list);
			} else {
				activity.searchData.list.addAll(newData.list);
			}
		}
		activity.canSearch = newData.success;
		activity.pageIndex++;
		activity.showResults();
	}

	@Override
	public void onFailure(int requestCode, Object object) {
		// Failure only shows a toast and leaves pageIndex and canSearch as they were.
		CommonUtils.showToastRes(activity.context, R.string.can_not_find_data);
	}

}
