/*
 * Seeks the landscape player when the user drags the seek bar; the touch start and stop callbacks
 * do nothing.
 */
package com.software.malataedu.homeworkdog;

import android.widget.SeekBar;

final class LandscapeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoLandScapeActivity activity;

    LandscapeSeekBarListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                 boolean fromUser) {
        // Only user drags seek; otherwise the handler's own setProgress calls during playback
        // would feed back into seekTo.
        if (fromUser) {
        	activity.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
