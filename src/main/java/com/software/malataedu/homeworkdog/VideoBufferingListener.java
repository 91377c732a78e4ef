package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	
	final VideoActivity activity;
	
	VideoBufferingListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.e("onInfo_video", "percent " + percent);
		if (mp.getDuration() == 0)
			return;
		Log.e("onInfo_video", "currentPosition * 100/mp.getDuration() " + activity.resumePosition
				* 100 / mp.getDuration());
		
		// Integer division comes first: duration 200000 at 40% gives 2000 * 40 = 80000.
		activity.seekBar.setSecondaryProgress(mp.getDuration() / 100 * percent);
		
		// playback has caught up with the buffered part: show the spinner
		if (activity.resumePosition * 100 / mp.getDuration() >= percent - 3) {
			activity.progressBar.setVisibility(View.VISIBLE);
			Log.e("onInfo_video", "isPlaying " + activity.mediaPlayer.isPlaying());
		}
		else {
			// Outside that band, the spinner is hidden only while prepared is true.
			if(activity.prepared)
				activity.progressBar.setVisibility(View.GONE);
		}
	}
}
