/*
 * Passes the clicked view's tag to the stored ResultCallback on each click. Does nothing when the
 * callback is null.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class HeadClickListener implements View.OnClickListener {
	private final Callbacks.ResultCallback listener;

	HeadClickListener(final Callbacks.ResultCallback listener) {

		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		if (listener != null) {

			listener.onResult(v.getTag());
		}
	}
}
