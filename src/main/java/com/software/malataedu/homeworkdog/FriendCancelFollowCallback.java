package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * Removes the row at the stored position, which is only correct if the list has not shifted since
 * the request.
 */
final class FriendCancelFollowCallback implements HomeworkApi.ApiCallback {
    final FriendsActivity activity;
    private final int position;

    FriendCancelFollowCallback(FriendsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, Object response) {
        //取消关注，从列表中移除
        CommonUtils.showToast(activity.context, R.string.follower_cancel_success);
        // A position out of range after another change would throw IndexOutOfBoundsException.
        activity.friendsData.remove(position);
        activity.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, Object response) {
        CommonUtils.showToast(activity.context, R.string.follower_cancel_failed);
    }
}
