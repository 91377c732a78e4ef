/*
 * Passes the clicked view's tag to the callback, or does nothing without one; bindMessageItem tags
 * the message image with item.image.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class MessageSubjectClickListener implements View.OnClickListener
{
	private final Callbacks.ResultCallback callback;

	MessageSubjectClickListener(Callbacks.ResultCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onClick(View v)
	{
		if (null != callback)
		{
			callback.onResult(v.getTag());
		}
	}
}
