/*
 * Handles a refresh reply for MyAnswerFragment. On success it resets paging and empties the answer
 * list, ends any refresh or load-more in progress, and passes the ResultData to
 * MyAnswerFragment.showResult. On failure it ends the same in-progress states and updates the
 * footer from the adapter count and totalCount after a load-more. It then hides the footer and
 * shows a network-error toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MyAnswerRefreshCallback implements HomeworkApi.ApiCallback {
    final MyAnswerFragment fragment;

    MyAnswerRefreshCallback(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int i, Object object) {
        // The page is reset and the adapter notified of the emptied list before showResult runs,
        // so showResult starts from no answers.
        fragment.resetPage();
        fragment.answers.clear();
        fragment.adapter.notifyDataSetChanged();
        // loading and loadingMore are checked independently; either, both or neither may be set,
        // and each state is closed only if it is set.
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.onRefreshFinished();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.onLoadMoreFinished();
        }
        MyAnswerFragment.showResult(fragment, (ResultData) object);
    }

    @Override
    public final void onFailure(int i, Object o) {
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.onRefreshFinished();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.onLoadMoreFinished();
            fragment.listView.updateFooterByCount(fragment.adapter.getCount(), fragment.totalCount);
        }
        fragment.listView.setFooterVisibility(View.GONE);
        CommonUtils.showToastRes(fragment.context, R.string.network_is_not_work);
    }
}
