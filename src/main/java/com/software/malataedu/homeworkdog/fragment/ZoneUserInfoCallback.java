/*
 * Applies a fetched UserInfo to the shared AppSettings.currentUser and records the account id. It
 * then refreshes ZoneFragment either by rebinding its views or by updating the user fields. A null
 * result does nothing. A failure still calls bindViews on rootView and adds a network-error toast.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

final class ZoneUserInfoCallback implements HomeworkApi.ApiCallback {
    final ZoneFragment zoneFragment;

    ZoneUserInfoCallback(ZoneFragment fragment) {
        zoneFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        zoneFragment.bindViews(zoneFragment.rootView);
        CommonUtils.showToastRes(zoneFragment.getActivity(), R.string.network_is_not_work);
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        if (paramObject != null) {
            UserInfo localUserInfo = (UserInfo) paramObject;
            // With no current user, the fetched object is used as is. Otherwise its fields are
            // copied into the existing object, so anything holding that object sees the new
            // values.
            if (AppSettings.currentUser == null) {
                AppSettings.currentUser = localUserInfo;
            } else {
                AppSettings.currentUser.age = localUserInfo.age;
                AppSettings.currentUser.avatar = localUserInfo.avatar;
                AppSettings.currentUser.level = localUserInfo.level;
                AppSettings.currentUser.getPraises = localUserInfo.getPraises;
                AppSettings.currentUser.dadou = localUserInfo.dadou;
                AppSettings.currentUser.userId = localUserInfo.userId;
                AppSettings.currentUser.exp = localUserInfo.exp;
                AppSettings.currentUser.username = localUserInfo.username;
                AppSettings.currentUser.friendsCount = localUserInfo.friendsCount;
                AppSettings.currentUser.favouritesCount = localUserInfo.favouritesCount;
                AppSettings.currentUser.questionCount = localUserInfo.questionCount;
                AppSettings.currentUser.followersCount = localUserInfo.followersCount;
                AppSettings.currentUser.answersCount = localUserInfo.answersCount;
            }

            // A userId of 0 stores an empty account; any other id is stored as its decimal text,
            // so 1024 becomes "1024".
            AppSettings.setAccount(String.valueOf(0L != localUserInfo.userId ? Long.valueOf(localUserInfo.userId) : ""));

            // needsReload chooses a full bindViews pass over rootView instead of updateUserInfo.
            if (zoneFragment.needsReload) {
                zoneFragment.bindViews(zoneFragment.rootView);
            } else {
                zoneFragment.updateUserInfo(AppSettings.currentUser);
            }

        }
    }
}
