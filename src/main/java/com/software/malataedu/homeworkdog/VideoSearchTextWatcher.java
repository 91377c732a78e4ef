/*
 * Mirrors the search field's text into the activity and refreshes the clear button after each
 * edit.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class VideoSearchTextWatcher implements TextWatcher {
	final VideoSearchActivity activity;

	VideoSearchTextWatcher(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		// Only afterTextChanged does work; the other two callbacks are empty.
		activity.inputText = text.toString();
		VideoSearchActivity.updateClearButton(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
