/*
 * Runs once the player is prepared. It sets the seek bar range to the duration, starts the
 * progress polling loop, resumes from the saved position, fills the time labels and starts
 * playback.
 */
package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;

final class LandscapePreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoLandScapeActivity activity;

	LandscapePreparedListener(VideoLandScapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {


				activity.seekBar.setMax(mediaPlayer.getDuration());
				// Message 2 starts the polling loop in LandscapeProgressHandler, which keeps
				// re-posting itself while playback runs.
				activity.uiHandler
						.sendEmptyMessage(2);
				// Resumes from seekPosition, the value the progress handler saves during playback.
				mediaPlayer.seekTo(activity.seekPosition);
				activity.playTimeText.setText(String.valueOf(VideoLandScapeActivity
						.formatTime(mediaPlayer.getCurrentPosition()))
						+ "/");
				activity.durationText.setText(VideoLandScapeActivity
						.formatTime(mediaPlayer.getDuration()));
				activity.mediaPlayer.start();
				VideoLandScapeActivity.resetStarted(activity);

	}
}
