/*
 * After every edit, stores the watched field's full text in the activity's oldPassword and calls
 * refreshButtonsState. The other two TextWatcher callbacks do nothing.
 */
package com.software.malataedu.homeworkdog;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPasswordWatcher implements TextWatcher {
	
	final RegisterOrChangePWActivity activity;
	
	NewPasswordWatcher(RegisterOrChangePWActivity activity) {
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
		// RegisterResultCallback later saves this value as the token and sends it as the
		// "username" extra.
		activity.oldPassword = s.toString();
		activity.refreshButtonsState();
	}

}
