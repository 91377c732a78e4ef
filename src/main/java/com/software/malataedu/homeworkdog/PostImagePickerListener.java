/*
 * Reacts to the photo source popup in SomeonePostActivity. Cancelling plays the reverse animation,
 * index 1 launches the createCameraIntent intent with request code 8193, and index 2 launches the
 * picker intent with 8194.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

final class PostImagePickerListener
		implements PhotoTypePopup.PhotoTypeListener {

	final SomeonePostActivity activity;

	PostImagePickerListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
		
		SomeonePostActivity.playReverseAnimation(activity);
	}

	@Override
	public final void onTypeChosen(int index) {
		
		// Any other index starts nothing.
		if (1 == index) {
			activity.startActivityForResult(
					ImageHelper.createCameraIntent(), 8193);
		} else if (2 == index) {
			activity.startActivityForResult(
					ImageHelper.createPickImageIntent(), 8194);
		}
	}
}
