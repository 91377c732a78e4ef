/*
 * Ends a refresh or load-more on MyAnswerFragment when a request returns, then hands the
 * ResultData to MyAnswerFragment.showResult. Unlike MyAnswerRefreshCallback, it neither resets the
 * page nor clears the answers first. Failure handling matches that class: close the in-progress
 * states, update the footer after a load-more, hide the footer and toast a network error.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class MyAnswerReloadCallback implements HomeworkApi.ApiCallback {
    final MyAnswerFragment fragment;

    MyAnswerReloadCallback(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int i, Object object) {
        // The flags are checked separately, so a reply closes whichever of the two states is
        // active.
        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.onRefreshFinished();
        }
        if (fragment.loadingMore) {
            fragment.listView.finishLoadMore();
            fragment.onLoadMoreFinished();
        }
        // The reply is cast straight to ResultData, so the request must deliver that type on
        // success.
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
