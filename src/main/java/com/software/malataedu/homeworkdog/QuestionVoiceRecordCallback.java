/*
 * Receives a finished voice recording for the question screen. The path is stored even when empty.
 * Only a non-empty path sets hasRecording and switches recordButton to its pressed background.
 * Cancelling plays the reverse animation.
 */
package com.software.malataedu.homeworkdog;

import android.text.TextUtils;

import com.software.malataedu.homeworkdog.view.RecordPopup;

final class QuestionVoiceRecordCallback implements RecordPopup.RecordListener {
	
	final QuestionDetailActivity activity;
	
	QuestionVoiceRecordCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecorded(String recordFile) {
		activity.recordPath = recordFile;
		if (!TextUtils.isEmpty(recordFile)) {
			activity.hasRecording = true;
			activity.recordButton
					.setBackgroundResource(R.drawable.btn_record_press);
		}
	}

	@Override
	public void onCancel() {
		QuestionDetailActivity.playReverseAnimation(activity);
	}

}
