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
            activity.listView.stopRefresh();
            BrowseRecordActivity.finishRefresh(activity);
        }
        if (activity.loadingMore) {
            activity.listView.stopLoadMore();
            BrowseRecordActivity.finishLoadMore(activity);
        }
        BrowseRecordActivity.showRecords(activity, (PageInfo) obj);
    }

    public final void onFailure(int i, Object obj) {
        if (activity.refreshing) {
            activity.listView.stopRefresh();
            BrowseRecordActivity.finishRefresh(activity);
        }
        if (activity.loadingMore) {
            activity.listView.stopLoadMore();
            BrowseRecordActivity.finishLoadMore(activity);
            activity.listView.updateLoadMore(activity.adapter.getCount(), activity.total);
        }
        activity.listView.setLoadMoreVisibility(View.GONE);
        CommonUtils.showToastRes(activity, R.string.network_is_not_work);
    }
}
