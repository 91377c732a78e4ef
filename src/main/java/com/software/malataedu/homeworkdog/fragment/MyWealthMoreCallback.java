/*
 * Handles a load-more response of a MyWealthFragment. It parses the JSON into a PageData and
 * stores its visibility flag as hasMore. When the page holds records, it appends them, advances
 * page, refreshes the adapter and resizes the list view. After every success, with or without
 * records, it reconfigures the fragment's refreshScrollView. Failures do nothing.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.PageData;

import java.util.List;

import org.json.JSONObject;

/**
 * Callback when the dadou containing page request is finished.
 */
final class MyWealthMoreCallback implements HomeworkApi.ApiCallback {


    final MyWealthFragment fragment;

    MyWealthMoreCallback(MyWealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        PageData data = HomeworkApi.parseDadouPage((JSONObject) result);
        if (data != null) {
            fragment.hasMore = data.isVisible();
            List records = data.getItems();
            // page advances only on a non-empty page, so a null or empty item list makes the next
            // request ask for the same page again. setListViewHeight runs after
            // notifyDataSetChanged, so it sees the new rows.
            if (records != null && records.size() != 0) {
                fragment.page++;
                fragment.records.addAll(records);
                fragment.adapter.notifyDataSetChanged();
                MyWealthFragment.setListViewHeight(fragment.listView);
            }
        }
        //switch to pulling from the end
        fragment.refreshScrollView.a(PullToRefreshBase.b_2.PULL_FROM_END);

        //update footer text
        fragment.refreshScrollView.a(false, true).b("上拉加载更多");
        // The two prompt texts passed here mean "pull up to load more" and "release to load more".
        // Each goes to the object returned by a(false, true).
        fragment.refreshScrollView.a(false, true).c("放开加载更多");

    }

    @Override
    public final void onFailure(int statusCode, Object failureData) {

    }
}
