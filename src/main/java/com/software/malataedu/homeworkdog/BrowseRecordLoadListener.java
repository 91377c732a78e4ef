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
        // Existing records are cleared before onRecordsLoaded, so each success replaces the list instead
        // of appending to it.
        BrowseRecordActivity.resetPage(activity);
        activity.records.clear();
        activity.adapter.notifyDataSetChanged();

        // Refreshing and loading-more are checked separately; both finish handlers run if both
        // flags are set.
        if (activity.refreshing) {
            activity.listView.updateLastUpdateTime();
            BrowseRecordActivity.clearRefreshing(activity);
        }

        if (activity.loadingMore) {
            activity.listView.finishLoadMore();
            BrowseRecordActivity.clearLoadingMore(activity);
        }

        BrowseRecordActivity.onRecordsLoaded(activity, (PageInfo) result);
    }

    @Override
    public final void onFailure(int tag, Object error) {
        if (activity.refreshing) {
            activity.listView.updateLastUpdateTime();
            BrowseRecordActivity.clearRefreshing(activity);
        }

        if (activity.loadingMore) {
            activity.listView.finishLoadMore();

            BrowseRecordActivity.clearLoadingMore(activity);
            // After a failed load-more the footer is updated from the current item count and the
            // total.
            activity.listView.updateFooterByCount(activity.adapter.getCount(), activity.total);
        }

        // The footer is hidden after any failure, regardless of which load was running.
        activity.listView.setFooterVisibility(View.GONE);
        CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
