/*
 * Seeks VideoActivity's player when the user drags the seek bar; starting and stopping a drag do
 * nothing, and changes made by code never seek.
 */
package com.software.malataedu.homeworkdog;

import android.widget.SeekBar;

final class VideoSeekBarListener 
															implements SeekBar.OnSeekBarChangeListener {
	
	final VideoActivity activity;
	
	VideoSeekBarListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
		// only seek inside the part that is already buffered
		if (fromUser && (progress < seekBar.getSecondaryProgress())) {
			// progress goes straight to seekTo, which takes milliseconds.
			activity.mediaPlayer.seekTo(progress);
		}
	}
}
