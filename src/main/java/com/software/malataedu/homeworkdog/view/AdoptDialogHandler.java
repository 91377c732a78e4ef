/*
 * Carries out the dialog's timed steps on the thread that created the handler: message 1 copies
 * the dialog's text into its bean count view, message 2 dismisses the dialog, and other codes are
 * ignored.
 */
package com.software.malataedu.homeworkdog.view;

import android.os.Handler;
import android.os.Message;

final class AdoptDialogHandler extends Handler {
    private final AdoptAnimDialog dialog;

    AdoptDialogHandler(final AdoptAnimDialog d) {
        super();
        dialog = d;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                dialog.beanNumText.setText(dialog.text);
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
