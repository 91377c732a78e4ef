/*
 * Receives the district list for the area picker. On success it stores and shows the list, raises
 * level and reveals the confirm button. A failure only shows a network toast.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Load sub-area callback.
 */
final class SubAreaLoadListener implements HomeworkApi.ApiCallback {
    final AreaSelectActivity activity;

    SubAreaLoadListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        ResultData resultData = (ResultData) result;
        activity.districts = resultData.list;
        activity.adapter.setItems(activity.districts);

        // Level goes from 2 to 3 before notifyDataSetChanged. This lets the row builder, which
        // reads level, cast the new items as district pairs rather than cities.
        ++activity.level;

        activity.adapter.notifyDataSetChanged();
        activity.confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(int tag, Object error) {
        CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
