/*
 * On click, forwards the object in the view's tag, which may be null, to the ResultCallback given
 * at construction, unless that callback is null.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagDelegateClickListener implements View.OnClickListener {
	private final Callbacks.ResultCallback listener;

	TagDelegateClickListener(final Callbacks.ResultCallback listener) {

		this.listener = listener;
	}

	@Override
	public final void onClick(final View v) {

		if (listener != null) {

			listener.onResult(v.getTag());
		}
	}
}
