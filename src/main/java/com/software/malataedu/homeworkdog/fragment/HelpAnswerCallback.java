/*
 * Handles the reply to a help-answer list request. On success it resets paging, empties items and
 * closes any refresh or load-more in progress. It then passes the ResultData to applyResult, so
 * the result replaces what was shown. On failure it closes the same states, hides the footer and
 * shows the network-error toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class HelpAnswerCallback implements HomeworkApi.ApiCallback {
    final HelpAnswerFragment helpAnswerFragment;

    HelpAnswerCallback(HelpAnswerFragment fragment) {
        helpAnswerFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        if (helpAnswerFragment.isRefreshing) {
            helpAnswerFragment.listView.updateLastUpdateTime();
            HelpAnswerFragment.finishRefreshing(helpAnswerFragment);
        }
        if (helpAnswerFragment.isLoadingMore) {
            helpAnswerFragment.listView.finishLoadMore();
            HelpAnswerFragment.finishLoadingMore(helpAnswerFragment);
            // After a failed load-more, the footer is redrawn from the adapter count and
            // totalCount, so it reflects the rows already loaded.
            helpAnswerFragment.listView.updateFooterByCount(helpAnswerFragment.adapter.getCount(), helpAnswerFragment.totalCount);
        }
        // 8 is View.GONE, so the footer is hidden on every failure.
        helpAnswerFragment.listView.setFooterVisibility(8);
        CommonUtils.showToast(helpAnswerFragment.context, R.string.network_is_not_work);
    }

    @Override
    public void onSuccess(int i, Object data) {
        // Paging is reset and items cleared before applyResult. notifyDataSetChanged runs right
        // away, so the adapter never shows rows that are no longer in items.
        HelpAnswerFragment.resetPage(helpAnswerFragment);
        helpAnswerFragment.items.clear();
        helpAnswerFragment.adapter.notifyDataSetChanged();
        if (helpAnswerFragment.isRefreshing) {
            helpAnswerFragment.listView.updateLastUpdateTime();
            HelpAnswerFragment.finishRefreshing(helpAnswerFragment);
        }
        if (helpAnswerFragment.isLoadingMore) {
            helpAnswerFragment.listView.finishLoadMore();
            HelpAnswerFragment.finishLoadingMore(helpAnswerFragment);
        }
        HelpAnswerFragment.applyResult(helpAnswerFragment, (ResultData) data);
    }
}
