/*
 * Appends one page of follows on the friends screen. The success flag becomes loadFollowsPending,
 * the list is added to followsData, the view refreshes and followsPage advances. Failure sets
 * loadFollowsPending to true and shows a toast.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class FollowsListCallback implements HomeworkApi.ApiCallback {
    final FriendsActivity activity;

    FollowsListCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        Log.d("follows", response.toString());

        ResultData result = (ResultData) response;

        activity.loadFollowsPending = result.success;
        // Nothing is cleared first, so each page extends the existing data.
        activity.followsData.addAll(result.list);
        FriendsActivity.showFollows(activity);
        activity.followsPage++;
    }

    @Override
    public void onFailure(int code, Object response) {
        activity.loadFollowsPending = true;
        CommonUtils.showToast(activity.context, R.string.network_is_not_work);
    }
}
