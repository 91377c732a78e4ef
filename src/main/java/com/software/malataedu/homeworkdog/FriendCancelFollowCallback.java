package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * Removes the friend that was at the stored position when the request was made, even if the list
 * has shifted since.
 */
final class FriendCancelFollowCallback implements HomeworkApi.ApiCallback {
    final FriendsActivity activity;
    private final Object friend;

    FriendCancelFollowCallback(FriendsActivity activity, int position) {
        this.activity = activity;
        this.friend = activity.friendsData.get(position);
    }

    @Override
    public void onSuccess(int code, Object response) {
        //取消关注，从列表中移除
        CommonUtils.showToast(activity.context, R.string.follower_cancel_success);
        // Remove by item so that earlier removals do not shift the target.
        activity.friendsData.remove(friend);
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.context, R.string.follower_cancel_failed);
    }
}
