/*
 * Handles two message codes for the crop camera screen. Code 1 hides the crop-move hint if it is
 * showing. Code 2 delivers a crop outcome, and any other code is ignored.
 */
package com.software.malataedu.homeworkdog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CropCameraHandler extends Handler {
    final CropCameraActivity activity;

    CropCameraHandler(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:         //切图移动提示消息
                if (activity.hintView != null &&
                    activity.hintView.getVisibility() == View.VISIBLE) {
                    activity.hintView.setVisibility(View.GONE);
                }
                break;

            case 2:         //裁剪结果消息
                // The loading view is hidden only when an animation exists to stop.
                if (activity.loadingAnimation != null) {
                    activity.loadingAnimation.stop();
                    activity.loadingView.setVisibility(View.GONE);
                }

                // A non-null obj is read as the String result; null means the crop failed.
                if (msg.obj != null) {
                    CropCameraActivity.showCropResult(activity, (String) msg.obj);
                } else {
                    CropCameraActivity.showCropFailure(activity);
                }

                // Runs after both outcomes, so OK can be tapped again either way.
                activity.findViewById(R.id.crop_ok).setClickable(true);
        }
    }
}
