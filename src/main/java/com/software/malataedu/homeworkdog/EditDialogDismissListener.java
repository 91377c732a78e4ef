/*
 * Drops the edit screen's dialog reference when the dialog is dismissed, so the activity's dialog
 * field is null after it closes.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;

final class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    final EditActivity activity;

    EditDialogDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialog = null;
    }
}
