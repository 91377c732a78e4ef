package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

final class VideoRecordListener 
															implements PlayRecordPopup.PlayRecordListener {
	
	final VideoActivity activity;
	
	VideoRecordListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClosed() {
		VideoActivity.access$5000(activity);
	}
	
	@Override
	public final void onDelete() {
		// Deleting clears the flag and restores the plain record button. Closing runs access$5000
		// instead.
		activity.hasRecord = false;
		activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
	}
}
