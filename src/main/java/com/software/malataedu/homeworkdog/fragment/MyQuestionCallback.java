/*
 * Handles the full-reload request of a MyQuestionFragment. On success it resets paging, empties
 * questions and notifies the adapter before showing the result, so the old rows do not remain. On
 * failure it ends any refresh or load-more state, restores the footer after a failed load-more,
 * hides the footer and shows a network error.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Callback when the question list request is finished.
 */

final class MyQuestionCallback implements HomeworkApi.ApiCallback {

    final MyQuestionFragment fragment;

    MyQuestionCallback(MyQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        fragment.resetPaging();
        fragment.questions.clear();
        // The notification follows the clear immediately, so the adapter and the emptied questions
        // list agree before showResult fills it.
        fragment.adapter.notifyDataSetChanged();

        if (fragment.loading) {
            fragment.listView.updateLastUpdateTime();
            fragment.finishRefreshing();
        }
        // A single response can close both states when both flags are set, because neither check
        // excludes the other.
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
        // After a failed load-more, updateFooterByCount receives the adapter's current row count
        // and totalCount, both unchanged by the failed request.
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
