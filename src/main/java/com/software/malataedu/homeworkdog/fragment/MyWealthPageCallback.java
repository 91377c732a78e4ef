/*
 * Handles a page response of a MyWealthFragment. It parses the JSON into a PageData and copies its
 * visibility flag into hasMore. When records arrive, it appends them, refreshes and resizes the
 * list, advances page and toasts a completion message. refreshScrollView.o() ends both the success
 * and the failure path.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.PageData;

import java.util.List;

import org.json.JSONObject;

/**
 * Callback when the dadou containing page request is finished.
 */
final class MyWealthPageCallback implements HomeworkApi.ApiCallback {


    final MyWealthFragment fragment;

    MyWealthPageCallback(MyWealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        PageData data = HomeworkApi.parseDadouPage((JSONObject) result);
        if (data != null) {
            fragment.hasMore = data.isVisible();
            List records = data.getItems();
            if (records != null && records.size() != 0) {
                fragment.records.addAll(records);
                fragment.adapter.notifyDataSetChanged();
                MyWealthFragment.setListViewHeight(fragment.listView);
                // page rises after the records are appended. The toast, meaning "loading
                // complete!", appears only when at least one record came back.
                fragment.page++;
                CommonUtils.showToast(fragment.context, "加载完成！");
            }
        }
        // Called whether or not records arrived, and again in onFailure, so every outcome ends
        // with this same call.
        fragment.refreshScrollView.o();

    }

    @Override
    public final void onFailure(int statusCode, Object failureData) {
        fragment.refreshScrollView.o();
    }
}
