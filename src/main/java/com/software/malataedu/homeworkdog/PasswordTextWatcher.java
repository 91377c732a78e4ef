/*
 * Mirrors the password field into LoginActivity.password after every edit and then calls
 * updateLoginButtons, so the buttons are updated from the new value. The before-change and
 * during-change hooks do nothing.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.password = s.toString();
		activity.updateLoginButtons();
	}
}
