/*
 * Shows a loaded bitmap in an ImageView, enlarged 6.3 times in each direction.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

final class ScaledBitmapListener
	implements com.software.malataedu.homeworkdog.common.ImageLoader.BitmapCallback
{
	private final ImageView imageView;
	final ImageLoader owner;

	ScaledBitmapListener(ImageLoader owner, ImageView imageView)
	{
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap)
	{
		 Matrix matrix=new Matrix();
		 matrix.postScale(6.3F, 6.3F);//长和宽放大缩小的比例
		 // Width and height both scale, so a 100×80 bitmap becomes 630×504. With filter false,
		 // pixels are copied without smoothing.
		 Bitmap resizeBmp=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,false);
		 this.imageView.setImageBitmap(resizeBmp);
	}
}
