/*
 * Ends any pull-to-refresh or load-more in progress on RankHuiDaFragment's list view and clears
 * the matching flag. Then it either hands the ResultData to showRankResult or, on failure, resets
 * the footer and shows a network toast. HuiDaRankLoadCallback only adds a page-index reset before
 * success, and onFailure is final, so both share it.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback for a further page of the ranking; the result is appended.
 */
class HuiDaRankPageLoadCallback implements HomeworkApi.ApiCallback {
	final RankHuiDaFragment fragment;

	HuiDaRankPageLoadCallback(RankHuiDaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		if (fragment.refreshing) {
			fragment.listView.updateLastUpdateTime();
			RankHuiDaFragment.finishRefreshing(fragment);
		}
		if (fragment.loading) {
			fragment.listView.finishLoadMore();
			RankHuiDaFragment.finishLoading(fragment);
		}
		// The cast assumes the request's parser delivered a ResultData.
		RankHuiDaFragment.showRankResult(fragment, (ResultData) result);
	}

	@Override
	public final void onFailure(int statusCode, Object result) {
		if (fragment.refreshing) {
			fragment.listView.updateLastUpdateTime();
			RankHuiDaFragment.finishRefreshing(fragment);
		}
		if (fragment.loading) {
			fragment.listView.finishLoadMore();
			RankHuiDaFragment.finishLoading(fragment);
			// Uses the current row count, since a failed page added nothing to dataList.
			fragment.listView.updateFooterByCount(fragment.dataList.size(), fragment.pageCount);
		}
		fragment.listView.setFooterVisibility(View.GONE);
		CommonUtils.showToastRes(fragment.getActivity(), R.string.network_is_not_work);
	}
}
