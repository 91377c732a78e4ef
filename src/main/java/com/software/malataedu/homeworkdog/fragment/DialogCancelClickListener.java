/*
 * Click handler that cancels the alert dialog it was built with; the stored fragment is not read
 * here.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener
{
    private final AlertDialog dialog;
    DialogCancelClickListener(QuestionAskTeacherFragment fragment, AlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    final QuestionAskTeacherFragment fragment;
    @Override
    public final void onClick(View v)
    {
        // cancel() rather than dismiss() also fires the dialog's cancel listener, if one is set.
        dialog.cancel();
    }
}
