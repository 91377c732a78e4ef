/*
 * Passes the clicked view's tag to the callback, or does nothing without one;
 * bindIndexedResponseItem tags the answer image with item.answerImage.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class IndexedExtendClickListener implements View.OnClickListener
{
	private final Callbacks.ResultCallback callback;

	IndexedExtendClickListener(Callbacks.ResultCallback callback)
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
