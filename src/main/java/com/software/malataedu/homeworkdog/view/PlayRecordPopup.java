/*
 * Plays back a recorded audio file in a centred popup with play and delete buttons, a disabled
 * seek bar, and elapsed and total time labels. The constructor prepares a MediaPlayer to read the
 * duration, builds the views and shows the window. Play starts a 20 ms Timer whose task messages
 * PlayProgressHandler, which moves the seek bar and the time label from the tick count.
 * PlayRecordDismissListener stops the timer and releases the player when the popup closes.
 */
package com.software.malataedu.homeworkdog.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.util.TimeFormatter;

import java.util.Timer;

@SuppressLint("HandlerLeak")
public final class PlayRecordPopup {
    private final int progressStep = 20;
    Activity activity = null;
    String filePath = null;
    /**
     * Notified by the delete button and by every dismissal.
     */
    PlayRecordListener listener = null;
    MediaPlayer player = null;
    ImageButton playButton = null;
    ImageButton deleteButton = null;
    TextView currentTimeView = null;
    TextView totalTimeView = null;
    SeekBar seekBar = null;
    PopupWindow popup = null;
    Timer progressTimer = null;
    /**
     * True from a play press until the clip ends or the popup closes; read by the progress
     * handler.
     */
    boolean playing = false;
    /**
     * Milliseconds counted from timer ticks, reset on each play press.
     */
    int elapsedMs = 0;
    int durationMs = 0;
    private View.OnClickListener clickListener = new PlayRecordClickListener(this);
    private PopupWindow.OnDismissListener dismissListener = new PlayRecordDismissListener(this);
    Handler progressHandler = new PlayProgressHandler(this);

    public PlayRecordPopup(Activity activity, String audioFilePath, PlayRecordListener listener) {
        this.activity = activity;
        filePath = audioFilePath;
        this.listener = listener;
        player = new MediaPlayer();
        // The file is prepared here only to read its duration; the play button prepares it again
        // before starting.
        try {
            player.reset();
            player.setDataSource(filePath);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        durationMs = player.getDuration();
        View normal = activity.getWindow().getDecorView();
        View customView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_play_in_popupwindow, null);
        playButton = (ImageButton) customView.findViewById(R.id.imagebtn_play_record);
        playButton.setOnClickListener(clickListener);
        deleteButton = ((ImageButton) customView.findViewById(R.id.imagebtn_delete_record));
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(clickListener);
        currentTimeView = (TextView) customView.findViewById(R.id.textview_current_time);
        currentTimeView.setText(TimeFormatter.format(0L));
        totalTimeView = (TextView) customView.findViewById(R.id.textview_total_time);
        totalTimeView.setText(TimeFormatter.format(durationMs));
        seekBar = (SeekBar) customView.findViewById(R.id.seekbar_play_record);
        // Progress is a percentage, 0 to 100, set by PlayProgressHandler.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setClickable(false);
        // Disabled, so the bar only displays progress and the empty PlaySeekBarListener never sees
        // a user drag.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new PlaySeekBarListener(this));
        popup = new PopupWindow(customView, -1, -2, true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.RecordPopupWindowAnimation);
        popup.setOnDismissListener(dismissListener);
        // Gravity 17 centres the window on the decor view.
        popup.showAtLocation(normal, 17, 0, 0);
        playing = false;
    }

    public interface PlayRecordListener {
        void onClosed();

        void onDelete();
    }
}
