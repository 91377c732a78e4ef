/*
 * Shows a downloaded bitmap in the answer preview's photo view, then dismisses the loading dialog
 * and reveals the content.
 */
package com.software.malataedu.homeworkdog;

import android.graphics.Bitmap;
import android.util.Log;

import com.software.malataedu.homeworkdog.common.ImageLoader;

final class PreviewBitmapForAnswerLoadCallback implements ImageLoader.BitmapCallback {

	final PreviewBitmapForAnswerActivity activity;
	
	PreviewBitmapForAnswerLoadCallback(PreviewBitmapForAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap returns at once, so the loading dialog stays up and the content stays
		// hidden.
		if (null == bitmap) {
			return ;
		}
		// The bitmap's width and height are only logged.
		Log.d("PreviewBitmapActivity", "bitmap:" + bitmap.getWidth() + "," + bitmap.getHeight());
		activity.photoView.setBackgroundColor(-16777216);
		activity.photoView.setBackgroundResource(0);
		activity.photoView.setImageBitmap(bitmap);
		
		PreviewBitmapForAnswerActivity.dismissLoadingDialog(activity);
		PreviewBitmapForAnswerActivity.showContent(activity);
	}

}
