/*
 * Applies a follow or unfollow response to the follow button in SomeoneDataActivity. The branch
 * depends on userInfo.isFollowing from before the request, which is then flipped, and both
 * branches set stateChanged. A failure only shows a toast and leaves the button and the flag
 * unchanged.
 */
package com.software.malataedu.homeworkdog;

import android.graphics.drawable.Drawable;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class SomeoneDataFollowCallback implements HomeworkApi.ApiCallback {

    final SomeoneDataActivity activity;

    SomeoneDataFollowCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int action, Object result) {

        // Not following before the request means this success was a follow, so the button takes
        // the followed background and invalidTextColor.
        if(!activity.userInfo.isFollowing){

            Drawable drawable = activity.getResources().getDrawable(R.drawable.img_tick_gray);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            activity.followButton.setTextColor(activity.invalidTextColor);
            activity.followButton.setBackgroundResource(R.drawable.btn_yiguangzhu);
            activity.userInfo.isFollowing = true ;
            activity.stateChanged = true ;

        }else{

            // Clearing the compound drawables and restoring validTextColor returns the button to
            // its unfollowed look.
            activity.followButton.setCompoundDrawables(null,null,null,null);
            activity.followButton.setTextColor(activity.validTextColor);
            activity.followButton.setBackgroundResource(R.drawable.btn_qiuguangzhu);
            activity.userInfo.isFollowing = false ;
            activity.stateChanged = true ;

        }
    }

    @Override
    public final void onFailure(int action, Object result) {

        CommonUtils.showToast(activity.context, R.string.network_is_not_work);
    }
}
