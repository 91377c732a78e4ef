/*
 * Receives a loaded bitmap and shows it only if the view's avatar tag still equals the tag
 * captured at request time, so a recycled view now showing another avatar ignores a late result.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.software.malataedu.homeworkdog.R;

final class AvatarBitmapCallback implements ImageLoader.BitmapCallback
{
	final ImageLoader owner;
	private final ImageView imageView;
	private final String expectedTag;
	
	AvatarBitmapCallback(ImageLoader owner, ImageView imageView, String expectedTag)
	{
		this.owner = owner;
		this.imageView = imageView;
		this.expectedTag = expectedTag;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap)
	{
		Object tag = imageView.getTag(R.id.tag_avatar);
		if (null != tag && tag.equals(expectedTag))
		{
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		}
	}
}
