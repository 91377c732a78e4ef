/*
 * Closes the video question detail activity when back is clicked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class VideoQuestionBackClickListener implements View.OnClickListener {
	final VideoQuestionDetailActivity activity;

	VideoQuestionBackClickListener(VideoQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
