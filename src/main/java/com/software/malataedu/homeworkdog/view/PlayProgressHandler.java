/*
 * Advances the popup's play progress on the handler's thread, one message per 20 ms timer tick.
 * Progress is counted from ticks, not read from the player.
 */
package com.software.malataedu.homeworkdog.view;

import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.util.TimeFormatter;

final class PlayProgressHandler extends Handler {
    final PlayRecordPopup owner;

    PlayProgressHandler(PlayRecordPopup playrecordpopup) {
        owner = playrecordpopup;
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.playing && owner.player != null && owner.durationMs > 0) {
            owner.elapsedMs = owner.elapsedMs + 20;
            // Percent of duration, capped at 100; e.g. 2500 ms of a 5000 ms clip gives 50.
            long percent = owner.elapsedMs * 100 / owner.durationMs;
            long l;
            if (100L < percent) {
                l = 100L;
            } else {
                l = percent;
            }
            owner.seekBar.setProgress((int) l);
            owner.currentTimeView.setText(TimeFormatter.format(owner.elapsedMs));
            // Playback counts as over on the first tick past the duration, e.g. 5020 ms for a 5000
            // ms clip. The timer is then cancelled and the controls reset to zero.
            if (owner.durationMs < owner.elapsedMs) {
                owner.playing = false;
                owner.progressTimer.cancel();
                owner.progressTimer = null;
                owner.playButton.setBackgroundResource(R.drawable.btn_play_record_selector);
                owner.currentTimeView.setText(TimeFormatter.format(0L));
                owner.seekBar.setProgress(0);
                owner.elapsedMs = 0;
            }
        }
    }
}
