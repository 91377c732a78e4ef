/*
 * Relays the record-player popup's events to the answer-detail activity. Closing the popup replays
 * its reverse animation. Deleting clears the recording flag and puts back the record button's
 * default selector background.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

/**
 * Callback of the record player popup.
 */
final class AnswerDetailPlayListener implements PlayRecordPopup.PlayRecordListener {
    final AnswerDetailActivity activity;

    AnswerDetailPlayListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        activity.playReverseAnimation();
    }

    @Override
    public final void onDelete() {
        activity.hasRecording = false;
        activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
    }
}
