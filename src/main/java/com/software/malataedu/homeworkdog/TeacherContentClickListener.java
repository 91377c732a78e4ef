/*
 * Opens PreviewBitmapActivity for an image URL that a content item in TeacherDetailActivity
 * reports as a String, and ignores results of any other type.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class TeacherContentClickListener
		implements Callbacks.ResultCallback {

	final TeacherDetailActivity activity;

	TeacherContentClickListener(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {

		if (result instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url",
					(String) result);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		}
	}
}
