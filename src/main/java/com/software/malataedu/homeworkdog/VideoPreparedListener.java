/*
 * Runs once the media player is prepared. It sizes the seek bar to the duration, fills the time
 * labels and seeks to the saved resumePosition. It then sends message 4 so VideoUiHandler swaps
 * the spinner for the play thumbnail.
 */
package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoActivity activity;

	VideoPreparedListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
				// The maximum is in milliseconds, the same unit as the positions that message 2
				// passes to setProgress.
				activity.seekBar.setMax(mp.getDuration());
				activity.playTimeText.setText(String.valueOf(VideoActivity
						.formatTime(mp.getCurrentPosition())) + "/");
				activity.durationText.setText(VideoActivity.formatTime(mp
						.getDuration()));
				mp.seekTo(activity.resumePosition);
				activity.uiHandler
						.sendEmptyMessage(4);
			}
		}
