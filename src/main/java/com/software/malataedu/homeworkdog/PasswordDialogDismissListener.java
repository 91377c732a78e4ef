/*
 * Sets the activity's waitDialog to null once the dialog is dismissed, so the activity stops
 * referring to a closed dialog.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;

final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final RegisterOrChangePWActivity activity;
	
	PasswordDialogDismissListener(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.waitDialog = null;
	}

}
