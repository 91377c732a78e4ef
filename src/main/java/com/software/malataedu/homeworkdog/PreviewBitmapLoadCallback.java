/*
 * Shows a downloaded bitmap in the preview's photo view, then leaves the loading state through
 * exitLoading.
 */
package com.software.malataedu.homeworkdog;

import android.graphics.Bitmap;
import android.util.Log;

import com.software.malataedu.homeworkdog.common.ImageLoader;

final class PreviewBitmapLoadCallback implements ImageLoader.BitmapCallback {

	final PreviewBitmapActivity activity;
	
	PreviewBitmapLoadCallback(PreviewBitmapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// A null bitmap returns early, which leaves the loading state in place.
		if (null == bitmap) {
			return;
		}
		// The bitmap size is only logged.
		Log.d("PreviewBitmapActivity", "bitmap:" + bitmap.getWidth() + "," + bitmap.getHeight());
		activity.photoView.setBackgroundColor(-16777216);
		activity.photoView.setBackgroundResource(0);
		activity.photoView.setImageBitmap(bitmap);
		
		activity.exitLoading();
	}

}
