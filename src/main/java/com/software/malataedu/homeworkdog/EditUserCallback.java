/*
 * Loads the user shown on the edit screen. A successful response is cast to UserInfo, stored as
 * targetUser and displayed. On failure targetUser is cleared and showUserInfo receives null.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

final class EditUserCallback implements HomeworkApi.ApiCallback {
    final EditActivity activity;

    EditUserCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        activity.targetUser = (UserInfo) response;
        activity.showUserInfo(activity.targetUser);
    }

    @Override
    public void onFailure(int code, Object response) {
        activity.targetUser = null;
        activity.showUserInfo(null);
    }
}
