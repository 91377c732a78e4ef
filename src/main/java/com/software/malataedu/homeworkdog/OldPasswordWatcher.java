/*
 * After every edit, stores the watched field's full text in the activity's confirmPassword and
 * calls refreshButtonsState so the buttons reflect the current input. The other two TextWatcher
 * callbacks are empty.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class OldPasswordWatcher implements TextWatcher {
	
	final RegisterOrChangePWActivity activity;
	
	OldPasswordWatcher(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmPassword = s.toString();
		activity.refreshButtonsState();
	}

}
