package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.PageInfo;

/**
 * Load record request callback.
 */
final class BrowseRecordLoadListener implements HomeworkApi.ApiCallback {
    final BrowseRecordActivity activity;

    BrowseRecordLoadListener(BrowseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        // Existing records are cleared before applyPage, so each success replaces the list instead
        // of appending to it.
        BrowseRecordActivity.resetState(activity);
        activity.records.clear();

        // Refreshing and loading-more are checked separately; both finish handlers run if both
        // flags are set.
        if (activity.refreshing) {
            activity.footer.showLoading();
            BrowseRecordActivity.stopRefresh(activity);
        }

        if (activity.loadingMore) {
            activity.footer.hideLoading();
            BrowseRecordActivity.stopLoadMore(activity);
        }

        BrowseRecordActivity.applyPage(activity, (PageInfo) result);
    }

    @Override
    public final void onFailure(int tag, Object error) {
        if (activity.refreshing) {
            activity.footer.showLoading();
            BrowseRecordActivity.stopRefresh(activity);
        }

        if (activity.loadingMore) {
            activity.footer.hideLoading();

            BrowseRecordActivity.stopLoadMore(activity);
            // After a failed load-more the footer is updated from the current item count and page
            // size.
            activity.footer.update(activity.adapter.getCount(), activity.pageSize);
        }

        // The footer is hidden after any failure, regardless of which load was running.
        activity.footer.setVisibility(View.GONE);
        CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
