/*
 * Toggles VideoActivity's media player from the play button. It saves the position on pause,
 * restarts the progress loop on play, and swaps the button image to match.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class PlayButtonClickListener 
															implements View.OnClickListener {
	
	final VideoActivity activity;
	
	PlayButtonClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.mediaPlayer.isPlaying()) {
			VideoActivity.pausePlayback(activity);
			// VideoPreparedListener also seeks to resumePosition once the player is prepared.
			activity.resumePosition = activity.mediaPlayer.getCurrentPosition();

			activity.playButton.setBackgroundResource(R.drawable.video_play);

		} else {
			VideoActivity.startPlayback(activity);
			// Message 2 makes VideoUiHandler update the seek bar and time, and it re-posts itself
			// while playback continues.
			activity.uiHandler.sendEmptyMessage(2);

			activity.playButton.setBackgroundResource(R.drawable.video_pause);

		}
	}
}
