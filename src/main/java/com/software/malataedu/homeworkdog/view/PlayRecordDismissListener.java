/*
 * Tears down playback when the popup closes. The timer is cancelled before the player is released
 * and cleared, and PlayProgressHandler checks for playing and a non-null player, so a message
 * still queued does nothing. The listener is told last.
 */
package com.software.malataedu.homeworkdog.view;

import android.widget.PopupWindow;

final class PlayRecordDismissListener implements PopupWindow.OnDismissListener {
    final PlayRecordPopup owner;

    PlayRecordDismissListener(PlayRecordPopup playrecordpopup) {
        owner = playrecordpopup;
    }

    @Override
    public final void onDismiss() {
        owner.playing = false;
        if (owner.progressTimer != null) {
            owner.progressTimer.cancel();
            owner.progressTimer = null;
        }
        if (owner.player != null) {
            owner.player.stop();
            owner.player.release();
            owner.player = null;
        }
        if (owner.listener != null) {
            owner.listener.onClosed();
        }
    }

}
