/*
 * Runs on every close of the record popup, including the one RecordFinishHandler makes after
 * conversion. It releases the recorder, deletes the temporary file and calls onCancel, which
 * therefore also follows onRecorded.
 */
package com.software.malataedu.homeworkdog.view;

import android.widget.PopupWindow;

import java.io.File;

final class RecordDismissListener implements PopupWindow.OnDismissListener {

    final RecordPopup owner;

    RecordDismissListener(RecordPopup recordpopup) {
        owner = recordpopup;
    }

    @Override
    public final void onDismiss() {
        owner.release();
        File file = new File(owner.tempPath);
        if (file.exists()) {
            file.delete();
        }
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
