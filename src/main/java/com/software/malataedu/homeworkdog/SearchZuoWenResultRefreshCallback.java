/*
 * Handles results fetched while refreshing or loading more for SearchZuoWenResultAct. Unlike the
 * load callback, it passes the new list to showResults without resetting the page index, clearing
 * results or changing the selection. Failure ends both states, hides the footer, shows a network
 * toast and restores focus.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.InfoBundle;

final class SearchZuoWenResultRefreshCallback implements HomeworkApi.ApiCallback {
	
	final SearchZuoWenResultAct activity;

	SearchZuoWenResultRefreshCallback(SearchZuoWenResultAct activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object obj) {
		// Each state is ended only when its flag is set, and one response can end both.
		if (activity.loadingMore) {
			activity.resultList.finishLoadMore();
			activity.clearLoadingMore();
		}
		if (activity.refreshing) {
			activity.resultList.updateLastUpdateTime();
			activity.clearRefreshing();
		}
		final ArrayList<InfoBundle> results = (ArrayList<InfoBundle>) obj;
		activity.showResults(results);
		activity.resultList.setFocusable(true);
			
	}

	@Override
	public void onFailure(int requestCode, Object obj) {
		if (activity.loadingMore) {
			activity.resultList.finishLoadMore();
			activity.clearLoadingMore();
		}
		if (activity.refreshing) {
			activity.resultList.updateLastUpdateTime();
			activity.clearRefreshing();
		}
		activity.resultList.setFooterVisibility(View.GONE);
		CommonUtils.showToastRes(activity, R.string.network_is_not_work);
		activity.resultList.setFocusable(true);
	}

}
