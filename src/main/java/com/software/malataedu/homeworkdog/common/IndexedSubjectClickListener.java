/*
 * Passes the clicked view's tag to the callback, or does nothing without one;
 * bindIndexedResponseItem tags the question image with item.image.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class IndexedSubjectClickListener implements View.OnClickListener
{
	private final Callbacks.ResultCallback callback;

	IndexedSubjectClickListener(Callbacks.ResultCallback callback)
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
