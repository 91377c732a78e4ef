/*
 * Applies a follow or unfollow of the shown teacher in TeacherDetailActivity. The branch depends
 * on teacher.isFollowing from before the request, which is then flipped, and the button background
 * changes to match. A failure only shows a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class TeacherFollowResultListener implements HomeworkApi.ApiCallback {

    final TeacherDetailActivity activity;

    TeacherFollowResultListener(TeacherDetailActivity activity) {
    	
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int action, Object result) {

        if (!activity.teacher.isFollowing) {
       
            activity.followButton.setBackgroundResource(R.drawable.follow_yes);
            activity.teacher.isFollowing = true;
            TeacherDetailActivity.markStateChanged(activity);
            // The button's tag holds the new isFollowing value as a Boolean, so code that reads
            // the tag sees the state after this response.
            activity.followButton.setTag(activity.teacher.isFollowing);
        } else {

        	activity.followButton.setBackgroundResource(R.drawable.follow_no);
        	activity.teacher.isFollowing = false;
        	TeacherDetailActivity.markStateChanged(activity);
        	activity.followButton.setTag(activity.teacher.isFollowing);
        }
    }

    @Override
    public final void onFailure(int action, Object result) {

        CommonUtils.showToast(activity, R.string.network_is_not_work);
    }
}
