/*
 * Cancel button for a question detail dialog: a tap cancels the AlertDialog passed in at
 * construction and changes no other state.
 */
package com.software.malataedu.homeworkdog;

import android.app.AlertDialog;
import android.view.View;

final class DialogCancelClickListener
    implements android.view.View.OnClickListener
{

    final QuestionDetailActivity activity;
    private final AlertDialog dialog;

    DialogCancelClickListener(QuestionDetailActivity questiondetailactivity, AlertDialog alertdialog)
    {
        activity = questiondetailactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancel();
    }
}
