/*
 * Registers for playback completion, but the body is empty, so nothing happens when the video
 * ends.
 */
package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;

final class LandscapeCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoLandScapeActivity activity;

    LandscapeCompletionListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer arg0) {
    }

}
