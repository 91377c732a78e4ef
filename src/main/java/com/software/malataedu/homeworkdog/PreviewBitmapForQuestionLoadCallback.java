/*
 * Shows a downloaded bitmap in the question preview's photo view, then clears the loading dialog
 * and the loading indicator.
 */
package com.software.malataedu.homeworkdog;

import android.graphics.Bitmap;

import com.software.malataedu.homeworkdog.common.ImageLoader;

final class PreviewBitmapForQuestionLoadCallback implements ImageLoader.BitmapCallback {

	final PreviewBitmapForQuestionActivity activity;
	
	PreviewBitmapForQuestionLoadCallback(PreviewBitmapForQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap does nothing, so the loading dialog and indicator stay visible.
		if (bitmap != null) {
			activity.photoView.setBackgroundColor(-16777216);
			activity.photoView.setBackgroundResource(0);
			activity.photoView.setImageBitmap(bitmap);
			
			activity.dismissLoadingDialog();
			activity.hideLoading();	
		}
	}

}
