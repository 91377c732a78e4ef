/*
 * Completion listener for VideoActivity's player whose onCompletion is empty, so the end of
 * playback changes no state here.
 */
package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;

final class VideoCompletionListener
															implements MediaPlayer.OnCompletionListener {
	
	final VideoActivity activity;
	
	VideoCompletionListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {}

}
