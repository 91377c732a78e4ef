/*
 * Handles a fresh load of search results for SearchZuoWenResultAct. Success resets the page index,
 * empties results, shows the new list and selects the first row. Failure hides the footer and
 * shows a network toast. Both paths end any active load-more or refresh state and make the list
 * focusable again.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.InfoBundle;

final class SearchZuoWenResultLoadCallback implements HomeworkApi.ApiCallback {
	
	final SearchZuoWenResultAct activity;

	SearchZuoWenResultLoadCallback(SearchZuoWenResultAct activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object obj) {
		activity.resetPageIndex();// 重置状态
		activity.results.clear();// 请求新数据时清除旧数据
		if (activity.loadingMore) {
			// 当请求更多数据时
			activity.resultList.finishLoadMore();
			activity.clearLoadingMore();// 隐藏脚布局加载更多
		}
		if (activity.refreshing) {
			// 当刷新数据时
			activity.resultList.updateLastUpdateTime();
			activity.clearRefreshing();// 隐藏头布局
		}
		// The cast assumes the response is an ArrayList of InfoBundle.
		final ArrayList<InfoBundle> results = (ArrayList<InfoBundle>) obj;
		activity.showResults(results);
		activity.resultList.setFocusable(true);
		// 每次请求新数据显示第一条
		activity.resultList.setSelection(0);

	}

	@Override
	public void onFailure(int requestCode, Object obj) {
		// A failed request still ends the load-more and refresh states, so the list does not stay
		// waiting.
		if (activity.loadingMore) {
			activity.resultList.finishLoadMore();
			activity.clearLoadingMore();
		}
		if (activity.refreshing) {
			activity.resultList.updateLastUpdateTime();
			activity.clearRefreshing();
		}
		// Hiding the footer removes the load-more row after a failed request.
		activity.resultList.setFooterVisibility(View.GONE);
		CommonUtils.showToastRes(activity, R.string.network_is_not_work);
		activity.resultList.setFocusable(true);
	}

}
