/*
 * Confirm callback for a HintDialog in LoginActivity that dismisses the activity's loadingDialog,
 * which must not be null when confirm fires.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HintDialog;

final class LoadingCancelListener implements HintDialog.ConfirmCallback {
	final LoginActivity activity;

	LoadingCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		activity.loadingDialog.dismiss();
	}
}
