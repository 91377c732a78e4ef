/*
 * Turns the photo-type popup's choice into an activity launch from the answer-detail screen. Tag 1
 * starts a camera intent with request code 8193, and tag 2 starts an image-picker intent with
 * 8194, so the result handler can tell them apart. Cancelling replays the activity's reverse
 * animation.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

/**
 * Callback when the photo type is chosen.
 */
final class AnswerDetailActionListener implements PhotoTypePopup.PhotoTypeListener {
    final AnswerDetailActivity activity;

    AnswerDetailActionListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
        activity.playReverseAnimation();
    }

    @Override
    public final void onTypeChosen(int tag) {
        // Tags other than 1 and 2 fall through and start nothing.
        if (1 == tag) {
            Intent intent = ImageHelper.createCameraIntent();
            activity.startActivityForResult(intent, 8193);
        } else if (2 == tag) {
            Intent intent = ImageHelper.createPickImageIntent();
            activity.startActivityForResult(intent, 8194);
        }
    }
}
