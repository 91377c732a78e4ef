package com.software.malataedu.homeworkdog.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.software.malataedu.homeworkdog.R;

import java.util.Timer;

/**
 * Plays one recording at a time and drives a seek bar and play button for the row that is playing.
 */
public final class RecordPlayer {
    MediaPlayer player = null;
    Object playingTag = null;
    ImageButton playButton = null;
    SeekBar seekBar = null;
    /**
     * Must match the 20 ms step that PlaybackProgressHandler adds to playedMs on each tick.
     */
    private final int intervalMs = 20;
    int playedMs = 0;
    // Set once the player is prepared; the progress handler reads the player only after that.
    boolean prepared = false;
    private String url = "";
    private Timer timer = null;
    
    // Advances the seek bar on the main thread each time the timer ticks
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new PlaybackProgressHandler(this);
    
    /**
     * Tapping the row that is already playing stops it, and tapping a different row switches to
     * it. The layout's tag must be one of the listed entry types; any other non-null tag is cast
     * to QuestionItem.
     */
    public final void play(Context context, RelativeLayout layout) {
        Object tag = layout.getTag();
        if(tag instanceof ProfileDetail) {
            url = ((ProfileDetail)tag).audio;
        } else if(tag instanceof StatusTextHelper) {
            url = ((StatusTextHelper)tag).audio;
        } else if(tag instanceof DefaultResponseModel) {
            url = ((DefaultResponseModel)tag).audio;
        } else if(tag instanceof MessageItem) {
            url = ((MessageItem)tag).audio;
        } else {
            url = ((QuestionItem)tag).audio;
        }
        // The previous playback and its views are always reset first, whether this call toggles
        // off or starts a new clip.
        if(player != null) {
            if(prepared) player.stop();
            player.release();
            player = null;
        }
        if(playButton != null) {
            playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
            playButton = null;
        }
        if(seekBar != null) {
            seekBar.setProgress(0);
            seekBar = null;
        }
        // The same tag as the current one means this call was a toggle-off, and nothing new
        // starts.
        if(playingTag != null && playingTag.equals(tag)) {
            playingTag = null;
            return;
        }
        playingTag = tag;
        prepared = false;
        player = new MediaPlayer();
        // prepareAsync() returns at once, and playback starts when the source is ready. A
        // failure is only logged, and the views below are still switched to the playing state.
        try {
            player.setDataSource(context, Uri.parse(url));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch(Exception e) {
            e.printStackTrace();
        }
        playButton = (ImageButton)layout.findViewById(R.id.imgbtn_detail_play_record_id);
        playButton.setBackgroundResource(R.drawable.btn_pause_record_small_selector);
        seekBar = (SeekBar)layout.findViewById(R.id.seekbar_detail_play_record_id);
        seekBar.setProgress(0);
        // Progress is kept as a percentage from 0 to 100.
        seekBar.setMax(100);
        playedMs = 0;
        // Only one timer ever runs. It keeps ticking between clips, and stop() is the only place
        // that cancels it.
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new PlaybackProgressTask(this), 0, intervalMs);
        }
    }

    /**
     * Tears everything down, including the timer, so the next play() creates a new one.
     */
    public final void stop() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(player != null) {
            if(prepared) player.stop();
            player.release();
            player = null;
        }
        if(playButton != null) {
            playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
            playButton = null;
        }
        if(seekBar != null) {
            seekBar.setProgress(0);
            seekBar = null;
        }
        playingTag = null;
    }
}
