/*
 * Handles the photo-source popup for VideoActivity. Cancelling plays the activity's reverse
 * animation. Choosing a source starts the camera or image-picker intent for a result.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

final class PhotoTypeListener
															implements PhotoTypePopup.PhotoTypeListener {
	
	final VideoActivity activity;
	
	PhotoTypeListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancelled() {
		VideoActivity.playReverseAnimation(activity);
	}
	
	@Override
	public final void onTypeChosen(int popupId) {
		// Popup id 1 uses request code 8193 and id 2 uses 8194; any other id starts nothing.
		if (1 == popupId) {
			activity.startActivityForResult(ImageHelper.createCameraIntent(), 8193);
		} else if (2 == popupId) {
			activity.startActivityForResult(ImageHelper.createPickImageIntent(), 8194);
		}
	}
}
