/*
 * When a HintDialog is confirmed, dismisses the progress dialog held by UserInformationActivity.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HintDialog;

final class WaitDialogCallback
															implements HintDialog.ConfirmCallback {
	
	final UserInformationActivity activity;
	
	WaitDialogCallback(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		// dismiss() also fires the dialog's dismiss listener, if one is set.
		activity.progressDialog.dismiss();
	}
}
