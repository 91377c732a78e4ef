/*
 * Handles a help-answer list reply like HelpAnswerCallback, but does not reset the page or clear
 * items first, so applyResult works on the rows already shown. Failure handling is the same: any
 * refresh or load-more in progress is closed, the footer is hidden and the network-error toast
 * appears.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class HelpAnswerRetryCallback implements HomeworkApi.ApiCallback {
    final HelpAnswerFragment helpAnswerFragment;

    HelpAnswerRetryCallback(HelpAnswerFragment fragment) {
        helpAnswerFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        // The isRefreshing and isLoadingMore checks are independent, so both states are closed if
        // both were set.
        if (helpAnswerFragment.isRefreshing) {
            helpAnswerFragment.listView.updateLastUpdateTime();
            HelpAnswerFragment.finishRefreshing(helpAnswerFragment);
        }
        if (helpAnswerFragment.isLoadingMore) {
            helpAnswerFragment.listView.finishLoadMore();
            HelpAnswerFragment.finishLoadingMore(helpAnswerFragment);
            // The footer is redrawn from adapter.getCount against totalCount once the load-more
            // has finished.
            helpAnswerFragment.listView.updateFooterByCount(helpAnswerFragment.adapter.getCount(), helpAnswerFragment.totalCount);
        }
        helpAnswerFragment.listView.setFooterVisibility(8);
        CommonUtils.showToast(helpAnswerFragment.context, R.string.network_is_not_work);
    }

    @Override
    public void onSuccess(int i, Object data) {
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
