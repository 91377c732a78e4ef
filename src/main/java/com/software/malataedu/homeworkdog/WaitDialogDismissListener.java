/*
 * When the progress dialog closes, clears UserInformationActivity's progressDialog field so it no
 * longer refers to the closed dialog.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;

final class WaitDialogDismissListener
															implements DialogInterface.OnDismissListener {
	
	final UserInformationActivity activity;
	
	WaitDialogDismissListener(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.progressDialog = null;
	}
}
