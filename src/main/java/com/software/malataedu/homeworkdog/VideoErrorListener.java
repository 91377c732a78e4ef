/*
 * Resets VideoActivity's player, when one exists, on error code 100 and ignores other codes.
 */
package com.software.malataedu.homeworkdog;

import android.media.MediaPlayer;

final class VideoErrorListener 
															implements MediaPlayer.OnErrorListener {
	
	final VideoActivity activity;
	
	VideoErrorListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		switch (what) {
		case 100 : 
			if (activity.mediaPlayer != null) {
				activity.mediaPlayer.reset();
			}
			break;
		default : 
			break;
		}
		// Returning false means the error is unhandled, so MediaPlayer then calls the completion
		// listener.
		return false;
	}
}
