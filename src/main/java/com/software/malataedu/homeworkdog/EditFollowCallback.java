/*
 * Reports a follow request on the edit screen. On success it toasts, flips targetUser.isFollowing,
 * sets stateChanged and redraws the user info. On failure it only toasts.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class EditFollowCallback implements HomeworkApi.ApiCallback {
    final EditActivity activity;

    EditFollowCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        CommonUtils.showToast(activity.appContext, R.string.follower_success);
        activity.targetUser.isFollowing = !activity.targetUser.isFollowing;
        // stateChanged records that the follow state was altered while on this screen.
        activity.stateChanged = true;
        activity.showUserInfo(activity.targetUser);
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.appContext, R.string.follower_failed);
    }
}
