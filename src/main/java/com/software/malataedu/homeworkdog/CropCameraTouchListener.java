/*
 * Hides the crop camera screen's overlay view while a finger is down on the cropper, and shows it
 * again when the touch ends or is cancelled.
 */
package com.software.malataedu.homeworkdog;

import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.a.d;

final class CropCameraTouchListener implements d {
    final CropCameraActivity activity;

    CropCameraTouchListener(CropCameraActivity activity) {
        this.activity= activity;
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

            // Moves and other actions leave visibility alone, so the overlay stays hidden until
            // the finger lifts.
            default:
                break;
        }
        return false;
    }
}
