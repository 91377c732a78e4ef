/*
 * Handles a further-page request of a MyAnsweredFragment. Unlike MyAnsweredCallback, it neither
 * resets paging nor clears answers, so showResult works on the list as it stands. On failure it
 * closes the active refresh or load-more state, refills the footer from the adapter count and
 * totalCount, hides the footer and shows a network error.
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
final class MyAnsweredPageCallback implements HomeworkApi.ApiCallback {

    final MyAnsweredFragment fragment;


    MyAnsweredPageCallback(MyAnsweredFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Object result) {
        // Pending states are closed before the result is shown. Both flags are checked because
        // both can be set at once.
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

        // The same network toast is shown for every failure, regardless of statusCode or
        // failureData.
        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);
    }
}
