/*
 * Takes the result of the voice recorder popup on the answer preview and marks that a recording
 * exists when a path comes back; cancelling plays the restore animation.
 */
package com.software.malataedu.homeworkdog;

import android.text.TextUtils;

import com.software.malataedu.homeworkdog.view.RecordPopup;

final class PreviewBitmapForAnswerVoiceListener implements RecordPopup.RecordListener {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerVoiceListener(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRecorded(String path) {
		// The path is stored even when null or empty, but only a non-empty one sets hasRecord and
		// the pressed look; an empty one leaves hasRecord as it was.
		activity.recordPath = path;
		if (!TextUtils.isEmpty(activity.recordPath)) {
			activity.hasRecord = true;
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_press);
		}
	}

	@Override
	public void onCancel() {
		PreviewBitmapForAnswerActivity.playRestoreAnimation(activity);
	}

}
