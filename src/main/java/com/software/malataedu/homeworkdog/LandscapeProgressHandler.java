/*
 * Runs on the UI thread for the landscape player. It handles message 0 to show the controls and 1
 * to hide them. Message 2 updates progress and re-posts itself.
 */
package com.software.malataedu.homeworkdog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LandscapeProgressHandler extends Handler {
	final VideoLandScapeActivity activity;

	LandscapeProgressHandler(VideoLandScapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// show the play controls
		case 0: {
			activity.controlBar.setVisibility(View.VISIBLE);
			activity.topBar.setVisibility(View.VISIBLE);
			return;
		}

		// hide the play controls
		case 1: {
			activity.controlBar.setVisibility(View.GONE);
			activity.topBar.setVisibility(View.GONE);
			return;
		}

		// update the progress while playing and poll again
		case 2: {

			// When the player is null, paused or not playing, the loop stops and is not re-posted.
			// It resumes only when another message 2 is sent, as the prepared listener does.
			if ((activity.mediaPlayer != null)
					&& ((!activity.paused) && (activity.mediaPlayer
							.isPlaying()))) {
				// The position is saved so that a later prepare can seek back to it.
				activity.seekPosition = activity.mediaPlayer
						.getCurrentPosition();
				activity.seekBar.setProgress(activity.seekPosition);
				activity.playTimeText.setText(String.valueOf(VideoLandScapeActivity
						.formatTime(activity.seekPosition)) + "/");
				// The next poll is posted with no delay.
				activity.uiHandler
						.sendEmptyMessage(2);
			}
			return;
		}
		}

}
}
