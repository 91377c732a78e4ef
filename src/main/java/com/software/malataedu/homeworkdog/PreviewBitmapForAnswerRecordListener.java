/*
 * Reacts to the recording playback popup on the answer preview: closing it plays the restore
 * animation, and deleting clears the record flag and resets the record button's look.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

final class PreviewBitmapForAnswerRecordListener implements PlayRecordPopup.PlayRecordListener {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerRecordListener(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClosed() {
		PreviewBitmapForAnswerActivity.playRestoreAnimation(activity);
	}

	@Override
	public void onDelete() {
		// recordPath is left as it is; only the flag and the button change.
		activity.hasRecord = false;
		activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
	}

	
}
