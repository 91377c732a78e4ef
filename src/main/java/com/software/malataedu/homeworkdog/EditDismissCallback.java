/*
 * Closes the edit screen's current dialog when the hint dialog's confirm action fires, using
 * whatever activity.dialog holds at that moment.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HintDialog;

final class EditDismissCallback implements HintDialog.ConfirmCallback {
    final EditActivity activity;

    EditDismissCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
    }
}
