/*
 * Passes the clicked view's tag to the callback, or does nothing without one;
 * bindIndexedResponseItemAlt tags the answer image with item.answerImage.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class BoundExtendClickListener implements View.OnClickListener
{
	private final Callbacks.ResultCallback callback;

	BoundExtendClickListener(Callbacks.ResultCallback callback)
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
