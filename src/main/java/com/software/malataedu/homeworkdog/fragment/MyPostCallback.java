/*
 * Handles the full-reload request of a MyPostFragment. On success it resets paging, empties posts,
 * notifies the adapter, closes any pending refresh or load-more state and shows the result. On
 * failure it closes the same states and hides the footer; after a failed load-more it first
 * restores the footer text. It then toasts a network error.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MyPostCallback implements HomeworkApi.ApiCallback {


    final MyPostFragment fragment;

    MyPostCallback(MyPostFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Object result) {
        fragment.resetPaging();
        fragment.posts.clear();
        // The adapter is notified right after posts is cleared, so the list view does not keep
        // rows whose backing data is gone.
        fragment.adapter.notifyDataSetChanged();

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
        // Only a failed load-more refills the footer, using adapter.getCount() and totalCount. A
        // failed refresh leaves the footer text as it was. In both cases the footer is hidden
        // next.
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
