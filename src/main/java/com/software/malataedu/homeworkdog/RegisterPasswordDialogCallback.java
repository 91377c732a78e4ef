/*
 * Confirming the hint dialog dismisses whatever dialog the activity holds in waitDialog. That
 * field must be non-null when the confirm callback runs.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HintDialog;

final class RegisterPasswordDialogCallback implements HintDialog.ConfirmCallback {
	
	final RegisterOrChangePWActivity activity;
	
	RegisterPasswordDialogCallback(RegisterOrChangePWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.waitDialog.dismiss();
	}

}
