/*
 * Does nothing for any seek bar event; the bar in PlayRecordPopup is disabled and driven only by
 * PlayProgressHandler.
 */
package com.software.malataedu.homeworkdog.view;

import android.widget.SeekBar;

final class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayRecordPopup owner;

    PlaySeekBarListener(PlayRecordPopup playrecordpopup) {
        owner = playrecordpopup;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
