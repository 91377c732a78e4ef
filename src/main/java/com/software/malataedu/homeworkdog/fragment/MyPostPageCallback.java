/*
 * Handles a further-page request of a MyPostFragment. It keeps the posts already loaded and does
 * not reset paging, so showResult works on the current list. Both success and failure first close
 * whichever refresh or load-more state is pending. A failure also restores and hides the footer
 * and shows a network error.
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
final class MyPostPageCallback implements HomeworkApi.ApiCallback {

    final MyPostFragment fragment;

    MyPostPageCallback(MyPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        // The loading and loadingMore flags are checked independently, and both are handled before
        // showResult runs.
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();
        }
        MyPostFragment.showResult(fragment, (ResultData) result);

    }

    @Override
    public final void onFailure(int statusCode, Object failureData) {
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        // The footer text is rebuilt from the current adapter count and totalCount only when a
        // load-more failed. The footer is then hidden in every failure case.
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.finishLoadingMore();

            //reset loadMore footer's content
            fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
        }

        //hide footer
        fragment.listView.setFooterVisibility(View.GONE);
        CommonUtils.showToast(fragment.context, R.string.network_is_not_work);

    }
}
