/*
 * Records microphone audio in a centred popup and reports an mp3 path. The constructor derives the
 * file paths, builds the views, shows the window and creates an AudioRecord. RecordClickListener
 * starts recording and the countdown; the stop button or the end of the countdown calls
 * finishRecording, which releases the recorder, reports the path and starts Mp3ConvertThread under
 * a wait dialog. That thread messages finishHandler, whose handler closes the popup, and
 * RecordDismissListener then deletes the temporary file and calls onCancel.
 */
package com.software.malataedu.homeworkdog.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioRecord;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.util.ProgressListener;
import com.software.malataedu.homeworkdog.util.TimeFormatter;

import java.io.File;

public final class RecordPopup {
    public interface RecordListener {
        void onCancel();

        void onRecorded(String recordedfilepath);
    }

    Activity activity = null;
    /**
     * Given the same element count that getMinBufferSize returns in the constructor.
     */
    short[] buffer;
    int idleColor;
    int recordingColor;
    /**
     * Set by the record click and cleared by release.
     */
    boolean recording = false;
    TextView remainingTimeView = null;
    TextView totalTimeView = null;
    ImageButton recordButton = null;
    ImageButton stopButton = null;
    PopupWindow popup = null;
    AudioRecord audioRecord = null;
    /**
     * The mp3 output path; tempPath, this path plus ".tmp", holds the raw recording.
     */
    String mp3Path = null;
    String tempPath = null;
    ProgressBar progressBar = null;
    RecordListener listener = null;
    /**
     * Created on each record press, then stopped and cleared by release.
     */
    RecordTimerCallback timerCallback = null;
    /**
     * Non-null only while the conversion thread runs.
     */
    LoadingDialog waitDialog = null;
    @SuppressLint("HandlerLeak")
    Handler finishHandler = new RecordFinishHandler(this);
    private PopupWindow.OnDismissListener dismissListener;
    private android.view.View.OnClickListener clickListener;

    public RecordPopup(Activity activity, RecordListener recordListener) {
        dismissListener = new RecordDismissListener(this);
        clickListener = new RecordClickListener(this);
        this.activity = activity;
        byte engineType[] = EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null);
        // Both paths share the app path from EngineFile; e.g. a base of /app/ gives /app/temp.mp3
        // and /app/temp.mp3.tmp.
        mp3Path = (new StringBuilder(String.valueOf(new String(engineType)))).append("temp.mp3").toString();
        tempPath = (new StringBuilder(String.valueOf(mp3Path))).append(".tmp").toString();
        listener = recordListener;
        recordingColor = activity.getResources().getColor(R.color.record_time_textColor_enabled);
        idleColor = activity.getResources().getColor(R.color.record_time_textColor_disabled);
        View normal = activity.getWindow().getDecorView();
        View customView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_record_in_popupwindow, null);
        remainingTimeView = (TextView) customView.findViewById(R.id.textview_remaining_time);
        totalTimeView = (TextView) customView.findViewById(R.id.textview_total_time);
        progressBar = (ProgressBar) customView.findViewById(R.id.record_progressbar);
        recordButton = (ImageButton) customView.findViewById(R.id.imagebtn_record);
        recordButton.setOnClickListener(clickListener);
        stopButton = (ImageButton) customView.findViewById(R.id.imagebtn_stop_record);
        stopButton.setOnClickListener(clickListener);
        // Stop stays disabled until recording begins.
        stopButton.setEnabled(false);
        popup = new PopupWindow(customView, -1, -2, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.RecordPopupWindowAnimation);
        popup.setOnDismissListener(dismissListener);
        // Gravity 17 centres the window on the decor view.
        popup.showAtLocation(normal, 17, 0, 0);
        // Uses 16000 Hz, mono input (16) and 16-bit PCM (2); the recorder below opens with the
        // same values and size, with the microphone (1) as source.
        int i = AudioRecord.getMinBufferSize(16000, 16, 2);
        buffer = new short[i];
        try {
            audioRecord = new AudioRecord(1, 16000, 16, 2, i);
            // A recorder that fails to initialise is released and left null, and both buttons stop
            // taking clicks, so RecordClickListener never records.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                recordButton.setClickable(false);
                stopButton.setClickable(false);
            }
        } catch (IllegalArgumentException illegalargumentexception) {
            recordButton.setClickable(false);
            stopButton.setClickable(false);
            illegalargumentexception.printStackTrace();
        }
    }

    /**
     * Each step checks for null and clears its field, so calling this again after a first release
     * does nothing more.
     */
    final void release() {
        // Cleared first, so recording reads false before the recorder stops.
        recording = false;
        if (timerCallback != null) {
            timerCallback.stop();
            timerCallback = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    // Stops recording, reports the mp3 path and converts the temporary recording in the background.
    static void finishRecording(RecordPopup popup) {
        popup.release();
        // The path is reported before Mp3ConvertThread has run, so the mp3 may not exist yet when
        // the listener sees it.
        if (popup.listener != null) {
            popup.listener.onRecorded(popup.mp3Path);
        }
        // release has just cleared recording, so conversion starts whenever the temporary file
        // exists.
        if (!popup.recording && (new File(popup.tempPath)).exists()) {
            popup.waitDialog = new LoadingDialog(popup.activity);
            // The wait dialog cannot be cancelled by the user; RecordFinishHandler closes it.
            popup.waitDialog.setCanceledOnTouchOutside(false);
            popup.waitDialog.setCancelable(false);
            popup.waitDialog.show();
            (new Mp3ConvertThread(popup)).start();
        }
    }

    /**
     * Countdown hooks on ProgressListener: each tick writes the formatted time to the remaining
     * time label, and the end of the countdown finishes the recording the same way the stop button
     * does.
     */
    final class RecordTimerCallback extends ProgressListener {

        @Override
        public final void onFinish() {
            finishRecording(RecordPopup.this);
        }

        @Override
        public final void onTick(long l) {
            remainingTimeView.setText(TimeFormatter.format(l));
        }

        public RecordTimerCallback() {
        }
    }
}
