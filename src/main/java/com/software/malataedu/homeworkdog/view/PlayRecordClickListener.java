/*
 * Handles the play and delete buttons of PlayRecordPopup, starting the progress timer on play and
 * notifying the listener on delete.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

import java.util.Timer;

final class PlayRecordClickListener implements View.OnClickListener {
    final PlayRecordPopup owner;

    PlayRecordClickListener(PlayRecordPopup playrecordpopup) {
        owner = playrecordpopup;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.imagebtn_play_record:
                owner.playButton.setBackgroundResource(R.drawable.btn_pause_record_small_selector);
                // Each press resets and prepares the player again, so playback always restarts
                // from the beginning. A failure is only printed, and the progress state below is
                // still set.
                try {
                    owner.player.reset();
                    owner.player.setDataSource(owner.filePath);
                    owner.player.prepare();
                    owner.player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.elapsedMs = 0;
                owner.playing = true;
                // A running timer is reused, so repeated presses never add a second 20 ms task.
                if (owner.progressTimer == null) {
                    owner.progressTimer = new Timer();
                    owner.progressTimer.schedule(new PlayProgressTimerTask(this), 0L, 20L);
                }
                break;

            case R.id.imagebtn_delete_record:
                if (owner.listener != null) {
                    owner.listener.onDelete();
                }
                // Dismissing also runs PlayRecordDismissListener, so onClosed follows onDelete.
                owner.popup.dismiss();
                break;
        }
    }
}
