/*
 * Hands the record popup's outcome to the answer-detail activity, and cancelling replays its
 * reverse animation.
 */
package com.software.malataedu.homeworkdog;

import android.text.TextUtils;

import com.software.malataedu.homeworkdog.view.RecordPopup;

/**
 * Callback after recording is done.
 */
final class AnswerDetailRecordListener implements RecordPopup.RecordListener {
    final AnswerDetailActivity activity;

    AnswerDetailRecordListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.playReverseAnimation();
    }

    @Override
    public final void onRecorded(String recordPath) {
        // The path is stored even when it is null or empty, but only a non-empty path sets
        // hasRecording. An earlier true value is left as it is.
        activity.recordPath = recordPath;
        if (!TextUtils.isEmpty(recordPath)) {
            activity.hasRecording = true;
            activity.recordButton.setBackgroundResource(R.drawable.btn_record_press);
        }
    }
}
