/*
 * Drives the record and stop buttons of RecordPopup. Record switches the controls to their
 * recording look, starts AudioRecord, starts a PcmFileWriter thread on the temporary path and
 * starts the countdown callback. Stop restores the idle look and hands over to finishRecording.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

import java.io.File;

final class RecordClickListener implements View.OnClickListener {
    final RecordPopup owner;

    RecordClickListener(RecordPopup recordpopup) {
        owner = recordpopup;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebtn_record:
                owner.recordButton.setBackgroundResource(R.drawable.btn_pause_record_selector);
                // Record is disabled and stop enabled, so only stop can be pressed while
                // recording.
                owner.recordButton.setEnabled(false);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.remainingTimeView.setTextColor(owner.recordingColor);
                owner.totalTimeView.setTextColor(owner.recordingColor);
                owner.stopButton.setEnabled(true);
                boolean flag = false;
                // AudioRecord is null when the recorder failed to initialise; then the controls
                // change, but nothing records and no countdown starts.
                if (owner.audioRecord != null) {
                    flag = true;
                    owner.recording = true;
                    owner.audioRecord.startRecording();
                    File file = new File(owner.tempPath);
                    if (owner.audioRecord != null) {
                        (new Thread(new PcmFileWriter(owner, file))).start();
                    }
                }
                if (flag) {
                    // An inner class instance bound to this owner, so its ticks update the owner's
                    // remaining time view.
                    owner.timerCallback = owner.new RecordTimerCallback();
                    owner.timerCallback.start();
                }
                break;

            case R.id.imagebtn_stop_record:
                owner.recordButton.setBackgroundResource(R.drawable.btn_start_record_selector);
                owner.recordButton.setEnabled(true);
                owner.remainingTimeView.setTextColor(owner.idleColor);
                owner.totalTimeView.setTextColor(owner.idleColor);
                owner.stopButton.setEnabled(false);
                owner.progressBar.setVisibility(View.INVISIBLE);
                // The buttons are restored first; finishRecording then releases the recorder and
                // starts the conversion.
                RecordPopup.finishRecording(owner);
                break;
            default:
                break;
        }
    }

}
