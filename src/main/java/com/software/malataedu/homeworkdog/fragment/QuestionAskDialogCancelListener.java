/*
 * On click, closes the given AlertDialog through cancel() rather than dismiss(), so any cancel
 * listener set on the dialog also fires.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.AlertDialog;
import android.view.View;

final class QuestionAskDialogCancelListener implements View.OnClickListener {


    final QuestionAskFragment fragment;

    private final AlertDialog dialog;


    QuestionAskDialogCancelListener(QuestionAskFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.cancel();
    }

}
