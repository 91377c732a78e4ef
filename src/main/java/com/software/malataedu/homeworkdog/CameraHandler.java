/*
 * Acts on camera outcomes posted to CameraActivity's handler. Message 4 carries an image path in
 * obj: it starts the crop intent with that path and closes the camera screen. Message 5 calls
 * enableTakePhoto on the activity and shows a toast. Any other what value is ignored.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.util.ToastUtil;

final class CameraHandler extends Handler {
    final CameraActivity activity;

    CameraHandler(CameraActivity cameraactivity) {
        super();
        activity = cameraactivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 4:
            // A null obj is ignored, so the camera screen stays open.
            if (message.obj != null) {
                Intent intent = ImageHelper.createCropCameraIntent(activity);
                intent.putExtra("image_path", message.obj.toString());
                activity.startActivityForResult(intent, 12291);
                activity.finish();
            }
            break;

        case 5:
            CameraActivity.enableTakePhoto(activity);
            ToastUtil.show(activity,"\u62CD\u7167\u5931\u8D25");
            break;

        
        }
    }
}
