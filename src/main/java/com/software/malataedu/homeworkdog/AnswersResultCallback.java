/*
 * Handles results raised from inside MyAnswersActivity rows. A String is taken as an image URL and
 * opened in PreviewBitmapActivity, and results of any other type are ignored.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class AnswersResultCallback implements Callbacks.ResultCallback {
	final MyAnswersActivity activity;

	AnswersResultCallback(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result instanceof String) {
			Intent previewIntent = new Intent();
			previewIntent.putExtra("image_url", (String) result);
			previewIntent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(previewIntent);
		}
	}
}
