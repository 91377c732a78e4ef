/*
 * Toggles landscape playback on each click. The button then shows the action the next click would
 * take: the play icon after pausing, the pause icon after starting.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class LandscapePlayPauseClickListener implements View.OnClickListener {
    final VideoLandScapeActivity activity;

    LandscapePlayPauseClickListener(VideoLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The choice rests on the player's live state, not on a stored flag.
        if (activity.mediaPlayer.isPlaying()) {
            VideoLandScapeActivity.pausePlayback(activity);
            activity.playButton.setBackgroundResource(R.drawable.video_play);
        } else {
            VideoLandScapeActivity.startPlayback(activity);
            activity.playButton.setBackgroundResource(R.drawable.video_pause);
        }

    }
}
