package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

/**
 * Handles the user info reply: merges it into the shared current user, then redraws the zone
 * views.
 */
final class ZoneUserInfoCallback implements HomeworkApi.ApiCallback {
    final ZoneFragment zoneFragment;

    ZoneUserInfoCallback(ZoneFragment fragment) {
        zoneFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        // Views are still bound on failure, so the screen shows the cached user data rather than
        // staying empty.
        ZoneFragment.bindViews(zoneFragment, zoneFragment.rootView);
        CommonUtils.showToast(zoneFragment.getActivity(), R.string.network_is_not_work);
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        // A null payload is ignored: no state changes and no view update.
        if (paramObject != null) {
            UserInfo localUserInfo = (UserInfo) paramObject;
            if (AppSettings.currentUser == null) {
                AppSettings.currentUser = localUserInfo;
            } else {
                AppSettings.currentUser.token = localUserInfo.token;
                AppSettings.currentUser.age = localUserInfo.age;
                AppSettings.currentUser.headUrl = localUserInfo.headUrl;
                AppSettings.currentUser.level = localUserInfo.level;
                AppSettings.currentUser.zan = localUserInfo.zan;
                AppSettings.currentUser.darenLevel = localUserInfo.darenLevel;
                AppSettings.currentUser.dadou = localUserInfo.dadou;
                AppSettings.currentUser.userId = localUserInfo.userId;
                AppSettings.currentUser.levelProgress = localUserInfo.levelProgress;
                AppSettings.currentUser.nickname = localUserInfo.nickname;
                AppSettings.currentUser.friends = localUserInfo.friends;
                AppSettings.currentUser.favorites = localUserInfo.favorites;
                AppSettings.currentUser.questions = localUserInfo.questions;
                AppSettings.currentUser.collections = localUserInfo.collections;
                AppSettings.currentUser.followers = localUserInfo.followers;
                AppSettings.currentUser.replies = localUserInfo.replies;
                AppSettings.currentUser.answers = localUserInfo.answers;
                AppSettings.currentUser.assists = localUserInfo.assists;
                AppSettings.currentUser.posts = localUserInfo.posts;
                AppSettings.currentUser.messages = localUserInfo.messages;
            }

            // A userId of 0 is stored as an empty account string; otherwise the number is stored
            // as text.
            AppSettings.setAccount(String.valueOf(0L != localUserInfo.userId ? Long.valueOf(localUserInfo.userId) : ""));
            AppSettings.setToken(localUserInfo.token);

            // needsReload picks a full rebind of the views; otherwise only the user fields are
            // refreshed.
            if (zoneFragment.needsReload) {
                ZoneFragment.prepareReload(zoneFragment);
                ZoneFragment.bindViews(zoneFragment, zoneFragment.rootView);
            } else {
                ZoneFragment.updateUserViews(zoneFragment, AppSettings.currentUser);
            }

        }
    }
}
