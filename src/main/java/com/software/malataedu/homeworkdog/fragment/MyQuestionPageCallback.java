/*
 * Handles a further-page request of a MyQuestionFragment without resetting paging or clearing
 * questions, so the new result goes to showResult alongside what is already listed. On failure it
 * closes the pending refresh or load-more state, restores and hides the footer, and shows a
 * network error.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback when the page request is finished.
 */
final class MyQuestionPageCallback implements HomeworkApi.ApiCallback {

    final MyQuestionFragment fragment;


    MyQuestionPageCallback(MyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        // The pending refresh and load-more states are closed before the result is displayed; each
        // flag is checked on its own.
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();
        }
        MyQuestionFragment.showResult(fragment, (ResultData) result);

    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        // The footer text is refilled only after a load-more failure, using adapter.getCount() and
        // totalCount.
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();

            //resume loadMore footer's content
            fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
        }

        //hide footer
        fragment.listView.setFooterVisibility(View.GONE);

        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);
    }
}
