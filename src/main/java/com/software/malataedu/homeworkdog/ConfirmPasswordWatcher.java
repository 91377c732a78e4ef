/*
 * After every edit, copies the watched field's full text into the activity's newPassword and calls
 * refreshButtonsState so the buttons follow the input. The other two TextWatcher callbacks do
 * nothing.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmPasswordWatcher implements TextWatcher {
	
	final RegisterOrChangePWActivity activity;
	
	ConfirmPasswordWatcher(RegisterOrChangePWActivity activity) {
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
		activity.newPassword = s.toString();
		activity.refreshButtonsState();
	}

}
