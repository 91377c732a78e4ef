/*
 * Shows a loaded bitmap in an ImageView only while the view's subject tag still equals the tag
 * given at construction. A view rebound to other data therefore keeps its newer image.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.software.malataedu.homeworkdog.R;

final class SubjectLoadListener
	implements com.software.malataedu.homeworkdog.common.ImageLoader.BitmapCallback
{
	private final ImageView imageView;
	private final String tag;
	final ImageLoader owner;

	SubjectLoadListener(ImageLoader owner, ImageView imageView, String tag)
	{
		this.owner = owner;
		this.imageView = imageView;
		this.tag = tag;
	}

	/**
	 * 设置图片
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap)
	{
		Object tObject = this.imageView.getTag(R.id.tag_subject);
		if((tObject != null) && (tObject.equals(this.tag)))
		{
			// The background is cleared before the bitmap is set, so the loaded image is drawn
			// without the earlier background behind it.
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		}
	}
}
