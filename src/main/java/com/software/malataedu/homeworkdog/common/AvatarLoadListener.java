/*
 * Shows a loaded bitmap in one ImageView only while the view's avatar tag still equals the tag
 * captured at construction. A view reused for another entry therefore never gets a stale image.
 * The bitmap is first passed through CommonUtils.toAvatarBitmap.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.software.malataedu.homeworkdog.R;

/**
 * 加载头像后，若ImageView的标签仍然匹配，则处理后显示
 */
final class AvatarLoadListener
	implements com.software.malataedu.homeworkdog.common.ImageLoader.BitmapCallback
{
	private final ImageView imageView;
	private final String tag;
	final ImageLoader owner;

	/**
	 * 初始化
	 * @param imageView    ImageView对象
	 * @param tag          关联ImageView对象的标签
	 */
	AvatarLoadListener(ImageLoader owner, ImageView imageView, String tag)
	{
		this.owner = owner;
		this.imageView = imageView;
		this.tag = tag;
	}

	/**
	 * 设置头像
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap)
	{
		Object tObject = this.imageView.getTag(R.id.tag_avatar);
		// A null or different tag means the view was rebound since the request, so the result is
		// dropped.
		if((tObject != null) && (tObject.equals(this.tag))) {
			bitmap = CommonUtils.toAvatarBitmap(bitmap);
			imageView.setBackgroundResource(0);
			imageView.setImageBitmap(bitmap);
		}
	}
}
