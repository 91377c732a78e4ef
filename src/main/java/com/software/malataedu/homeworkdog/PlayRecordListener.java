package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

/**
 * Handles the record player popup: closing plays the reverse animation, and deleting drops the
 * recording.
 */
final class PlayRecordListener 
															implements PlayRecordPopup.PlayRecordListener {
	
	final VideoActivity activity;
	
	PlayRecordListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClosed() {
		VideoActivity.playReverseAnimation(activity);
	}
	
	@Override
	public final void onDelete() {
		// Deleting clears the flag and restores the plain record button. Closing runs playReverseAnimation
		// instead.
		activity.hasRecord = false;
		activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
	}
}
