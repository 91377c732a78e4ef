/*
 * Receives the province list for the area picker. On success it stores the list as both provinces
 * and towns, shows it and raises level by one, so level 0 becomes 1. A failure only shows a
 * network toast, and level stays where it was.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

/**
 * Load provinces callback.
 */
final class AreaLoadListener implements HomeworkApi.ApiCallback {
    final AreaSelectActivity activity;

    AreaLoadListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        ResultData resultData = (ResultData) result;
        activity.provinces = resultData.list;
        activity.towns = activity.provinces;
        activity.showAreaList();
        ++activity.level;
    }

    @Override
    public final void onFailure(int tag, Object error) {
        CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
