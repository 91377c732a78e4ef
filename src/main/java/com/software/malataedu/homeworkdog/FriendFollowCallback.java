/*
 * Reports a follow request made from a friends list row. Success toasts, toggles isFollowing on
 * the UserInfo at the stored position and refreshes the list. Failure only toasts.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.UserInfo;

final class FriendFollowCallback implements HomeworkApi.ApiCallback {
    final FriendsActivity activity;
    private final int position;

    FriendFollowCallback(FriendsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, Object response) {
        //关注成功，关注状态改变
        CommonUtils.showToast(activity.context, R.string.follower_success);
        // The position is the one passed when the callback was built, and it is looked up in the
        // adapter only when the reply arrives.
        UserInfo userInfo = (UserInfo) activity.friendsAdapter.getItem(position);
        userInfo.isFollowing = !userInfo.isFollowing;
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.context, R.string.follower_failed);
    }
}
