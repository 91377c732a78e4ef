/*
 * Handles the full-reload request of a MyAnsweredFragment. On success it resets paging, empties
 * the current answers and then shows the result. On failure it ends whatever refresh or load-more
 * state is active and reports a network error. The fragment's loading and loadingMore flags choose
 * which list-view states are closed.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback when the answered question list request is finished.
 */

final class MyAnsweredCallback implements HomeworkApi.ApiCallback {

    final MyAnsweredFragment fragment;

    MyAnsweredCallback(MyAnsweredFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Object result) {
        // Paging is reset and answers emptied before showResult runs, so the result replaces the
        // earlier rows instead of adding to them.
        fragment.resetPaging();
        fragment.answers.clear();
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();
        }
        MyAnsweredFragment.showResult(fragment, (ResultData) result);
    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {

        // Each flag is tested on its own, so when both are set the refresh state and the load-more
        // state are both finished.
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();

            //resume loadMore footer's content
            fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
        }

        //hide footer
        fragment.listView.setFooterVisibility(View.GONE);

        // The network toast appears for every failure, whatever statusCode or failureData hold.
        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);

    }
}
