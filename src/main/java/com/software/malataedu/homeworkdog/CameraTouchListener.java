/*
 * Sends each finger-lift on the preview to the activity's camera object, together with the camera
 * frame layout, so a focus indicator is placed at the touch point.
 */
package com.software.malataedu.homeworkdog;

import android.view.MotionEvent;
import android.view.View;

final class CameraTouchListener implements android.view.View.OnTouchListener {
    final CameraActivity activity;

    CameraTouchListener(CameraActivity cameraactivity) {
        activity = cameraactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
        	 View view2 = activity.findViewById(R.id.frameLayout_camera);
        	 activity.camera.showFocusIndicator(view2, motionevent);
        }
        // Returning true claims the gesture from ACTION_DOWN on, so the later up event reaches
        // this listener.
        return true;
    }
}
