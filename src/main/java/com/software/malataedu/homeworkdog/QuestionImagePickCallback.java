/*
 * Starts a camera capture or a gallery pick for the question screen, depending on the choice made
 * in PhotoTypePopup. The two use request codes 8193 and 8194, which come back to the activity's
 * result handling. Any other type starts nothing. Cancelling plays the activity's reverse
 * animation.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

final class QuestionImagePickCallback implements PhotoTypePopup.PhotoTypeListener {
	
	final QuestionDetailActivity activity;
	
	QuestionImagePickCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeChosen(int type) {
		switch (type) {
		case 1:
			final Intent intent = ImageHelper.createCameraIntent();
			activity.startActivityForResult(intent, 8193);
			break;
		case 2:
			final Intent galleryIntent = ImageHelper.createPickImageIntent();
			activity.startActivityForResult(galleryIntent, 8194);
			break;
		}
	}

	@Override
	public void onCancelled() {
		QuestionDetailActivity.playReverseAnimation(activity);
	}

}
