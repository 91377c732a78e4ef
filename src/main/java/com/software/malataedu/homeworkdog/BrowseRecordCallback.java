/*
 * Receives the result of a record-page request for BrowseRecordActivity and winds down whichever
 * list gesture started it. On either outcome it stops a pending refresh or load-more on the
 * activity's list view and clears the matching flag through the activity's static helpers. Success
 * hands the page to the activity, and failure hides the footer and shows a network error toast.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.PageInfo;

final class BrowseRecordCallback implements HomeworkApi.ApiCallback {
    final BrowseRecordActivity activity;

    BrowseRecordCallback(BrowseRecordActivity browserecordactivity) {
        activity = browserecordactivity;
    }

    public final void onSuccess(int i, Object obj) {
        if (activity.refreshing) {
            activity.listView.updateLastUpdateTime();
            BrowseRecordActivity.clearRefreshing(activity);
        }
        if (activity.loadingMore) {
            activity.listView.finishLoadMore();
            BrowseRecordActivity.clearLoadingMore(activity);
        }
        // obj must be a PageInfo here, or the cast throws ClassCastException.
        BrowseRecordActivity.onRecordsLoaded(activity, (PageInfo) obj);
    }

    public final void onFailure(int i, Object obj) {
        if (activity.refreshing) {
            activity.listView.updateLastUpdateTime();
            BrowseRecordActivity.clearRefreshing(activity);
        }
        if (activity.loadingMore) {
            activity.listView.finishLoadMore();
            BrowseRecordActivity.clearLoadingMore(activity);
            // After a failed load-more, the footer is recomputed from the rows already in the
            // adapter against the known total.
            activity.listView.updateFooterByCount(activity.adapter.getCount(), activity.total);
        }
        activity.listView.setFooterVisibility(View.GONE);
        CommonUtils.showToastRes(activity, R.string.network_is_not_work);
    }
}
