/*
 * Runs on the thread that built its RecordPlayer and advances that player's playback clock by 20
 * ms for each message, showing it on the seek bar as a percentage. It reads and writes the owner's
 * package-private fields directly. Once the counted time passes the track duration, it releases
 * the player and resets the row views, and the timer task then stops posting messages.
 */
package com.software.malataedu.homeworkdog.common;

import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkdog.R;

final class PlaybackProgressHandler extends Handler {
    final com.software.malataedu.homeworkdog.common.RecordPlayer owner;

    PlaybackProgressHandler(com.software.malataedu.homeworkdog.common.RecordPlayer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(this.owner.player != null && this.owner.prepared) {
            int duration = this.owner.player.getDuration();
            // Ticks are skipped while no positive duration is known, which also avoids dividing by
            // zero.
            if(duration > 0) {
                // Elapsed time is counted rather than read from the player, so each message must
                // stand for one 20 ms timer tick.
                this.owner.playedMs = this.owner.playedMs+20;
                // Example: playedMs 1500 with a duration of 3000 gives 150000 / 3000 = 50 percent.
                long progress = (this.owner.playedMs*100)/duration;
                // playedMs can pass the duration by one step before the reset below, so the value
                // is clamped at 100.
                if(100 < progress) progress = 100;
                this.owner.seekBar.setProgress((int)progress);
                // Clearing player makes PlaybackProgressTask stop sending messages, and clearing
                // playingTag lets the same row start again on the next tap.
                if(duration < this.owner.playedMs) {
                    this.owner.player.release();
                    this.owner.player = null;
                    this.owner.playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
                    this.owner.playButton = null;
                    this.owner.seekBar.setProgress(0);
                    this.owner.seekBar = null;
                    this.owner.playingTag = null;
                    this.owner.playedMs = 0;
                }
            }
        }
    }
}
