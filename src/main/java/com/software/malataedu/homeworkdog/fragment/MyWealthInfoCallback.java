package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONObject;

/**
 * Callback of the user's dadou request; stores the parsed data and refreshes the view.
 */
final class MyWealthInfoCallback implements HomeworkApi.ApiCallback {

    final MyWealthFragment fragment;

    MyWealthInfoCallback(MyWealthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the stored wealth data with the parsed response, then redraws it.
     */
    @Override
    public final void onSuccess(int statusCode, Object result) {

        fragment.wealthData = HomeworkApi.parseDadouPage((JSONObject) result);
        MyWealthFragment.showChart(fragment);

    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {
    }

}
