/*
 * Adapts Volley's ImageListener to the app's single-method BitmapCallback, so callbacks receive
 * one bitmap argument for both success and failure.
 */
package com.software.malataedu.homeworkdog.common;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class ResponseCallbackAdapter
	implements ImageListener
{
	private final ImageLoader.BitmapCallback callback;
	final ImageLoader owner;

	ResponseCallbackAdapter(ImageLoader owner, ImageLoader.BitmapCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * 加载出错
	 */
	@Override
	public void onErrorResponse(VolleyError error)
	{
		if (this.callback != null) {
			// Errors are reported as a null bitmap, which a callback cannot tell apart from a
			// response that carries no bitmap.
			this.callback.onBitmapLoaded(null);
		}
	}

	/**
	 * 加载成功
	 */
	@Override
	public void onResponse(ImageContainer container, boolean isImmediate)
	{
		if (this.callback != null)
		{
			Bitmap bitmap = null;
			// A missing container also yields null.
			if (container != null) {
				bitmap = container.getBitmap();
			}
			
			this.callback.onBitmapLoaded(bitmap);
		}
	}
}
