/*
 * Loads one page of friends. The success flag becomes loadFriendsPending, the view refreshes and
 * friendsPage advances. Failure sets loadFriendsPending to true and shows a toast.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class FriendsListCallback implements HomeworkApi.ApiCallback {
    final FriendsActivity activity;

    FriendsListCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        Log.d("friends", response.toString());
        ResultData result = (ResultData) response;

        activity.loadFriendsPending = result.success;

        // friendsPage 0 means a fresh load, so old entries are cleared before adding; page 1 or
        // later appends to them.
        if (activity.friendsPage == 0) {
            activity.friendsData.clear();
        }

        activity.friendsData.addAll(result.list);
        FriendsActivity.showFriends(activity);
        activity.friendsPage++;
    }

    @Override
    public void onFailure(int code, Object response) {
        activity.loadFriendsPending = true;
        CommonUtils.showToast(activity.context, R.string.network_is_not_work);
    }
}
