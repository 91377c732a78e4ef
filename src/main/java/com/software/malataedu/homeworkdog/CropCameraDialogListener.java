/*
 * Confirm-dialog listener tied to a CropCameraActivity; its onConfirm handler is empty, so
 * confirming runs no code here.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;

final class CropCameraDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final CropCameraActivity activity;

    CropCameraDialogListener(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
