/*
 * Routes the photo-source choice on the posting screen: type 1 launches the camera intent and type
 * 2 the image picker, each under its own request code so the results can be told apart. Cancelling
 * plays the reverse animation.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

final class PostOnePickerListener implements PhotoTypePopup.PhotoTypeListener {

	final PostOneActivity activity;
	
	PostOnePickerListener(PostOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeChosen(int type) {
	    // Other type values are ignored.
	    if (1 == type) {
	        Intent intent = ImageHelper.createCameraIntent();
	        activity.startActivityForResult(intent, 8193);
	    } else if (2 == type) {
	    	Intent intent = ImageHelper.createPickImageIntent();
	    	activity.startActivityForResult(intent, 8194);
	    }
	}

	@Override
	public void onCancelled() {
		activity.playReverseAnimation();
	}

	
}
