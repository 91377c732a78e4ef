/*
 * Hides the crop activity's overlay view while a finger is down on the cropper, and shows it again
 * when the touch ends or is cancelled.
 */
package com.software.malataedu.homeworkdog;

import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.a.d;

final class CropActivityTouchListener implements d {
    final CropActivity activity;

    CropActivityTouchListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.overlayView.setVisibility(View.GONE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.overlayView.setVisibility(View.VISIBLE);
                break;

            // Other actions, such as ACTION_MOVE, leave the visibility as it is, so the overlay
            // stays hidden for the whole drag.
            default:
                break;
        }
        return false;
    }
}
