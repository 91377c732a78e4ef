/*
 * On dismissal of the dialog it is attached to, sets LoginActivity.loadingDialog to null so no
 * closed dialog stays referenced.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {
	final LoginActivity activity;

	LoadingDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.loadingDialog = null;
	}
}
