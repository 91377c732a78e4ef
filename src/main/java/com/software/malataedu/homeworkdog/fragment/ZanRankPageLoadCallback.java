/*
 * Ends any pull-to-refresh or load-more in progress on RankZanFragment's list view and clears the
 * matching flag. Then it either hands the ResultData to applyRankResult or, on failure, resets the
 * footer and shows a network toast. ZanRankLoadCallback only adds a page-index reset before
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
class ZanRankPageLoadCallback implements HomeworkApi.ApiCallback {
    final RankZanFragment fragment;

    ZanRankPageLoadCallback(RankZanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (fragment.refreshing) {
            fragment.listView.updateLastUpdateTime();
            RankZanFragment.clearRefreshing(fragment);
        }
        if (fragment.loading) {
            fragment.listView.finishLoadMore();
            RankZanFragment.clearLoading(fragment);
        }
        // The cast assumes the request's parser delivered a ResultData.
        RankZanFragment.applyRankResult(fragment, (ResultData) result);
    }

    @Override
    public final void onFailure(int statusCode, Object result) {
        if (fragment.refreshing) {
            fragment.listView.updateLastUpdateTime();
            RankZanFragment.clearRefreshing(fragment);
        }
        if (fragment.loading) {
            fragment.listView.finishLoadMore();
            RankZanFragment.clearLoading(fragment);
            // Uses the current item count and totalPages, since a failed page added nothing to
            // items.
            fragment.listView.updateFooterByCount(fragment.items.size(), fragment.totalPages);
        }
        fragment.listView.setFooterVisibility(View.GONE);
        CommonUtils.showToastRes(fragment.getActivity(), R.string.network_is_not_work);
    }
}
