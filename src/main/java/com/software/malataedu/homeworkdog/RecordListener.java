/*
 * Takes the outcome of the record popup. A non-empty path marks the activity as having a recording
 * and sets the pressed record button; cancelling plays the reverse animation.
 */
package com.software.malataedu.homeworkdog;

import android.text.TextUtils;

import com.software.malataedu.homeworkdog.view.RecordPopup;

final class RecordListener 
															implements RecordPopup.RecordListener {
	
	final VideoActivity activity;
	
	RecordListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRecorded(String path) {
		// The path is stored even when empty or null; only hasRecord and the button image depend
		// on it being non-empty.
		activity.recordPath = path;
		
		if (!TextUtils.isEmpty(activity.recordPath)) {
			activity.hasRecord = true;
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_press);
		}
	}
	
	@Override
	public final void onCancel() {
		VideoActivity.playReverseAnimation(activity);
	}
}
