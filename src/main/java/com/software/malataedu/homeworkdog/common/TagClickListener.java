/*
 * Hands the clicked view's tag to the stored ResultCallback on each click. A null callback makes
 * clicks do nothing.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
	private final Callbacks.ResultCallback listener;

	TagClickListener(final Callbacks.ResultCallback listener) {

		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		if (listener != null) {

			listener.onResult(v.getTag());
		}
	}
}
