/*
 * Receives the message Mp3ConvertThread sends when conversion returns. It closes the wait dialog
 * first and then the popup, whose dismiss listener deletes the temporary file.
 */
package com.software.malataedu.homeworkdog.view;

import android.os.Handler;
import android.os.Message;

final class RecordFinishHandler extends Handler {
    final RecordPopup owner;

    RecordFinishHandler(RecordPopup recordpopup) {
        owner = recordpopup;
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.waitDialog != null) {
            owner.waitDialog.dismiss();
            owner.waitDialog = null;
        }
        owner.popup.dismiss();
    }
}
