/*
 * Confirm button of the adopt dialog. For an answer not yet adopted, it sets the shared messages
 * so the reply is recognised as an adopt and sends the request. It then marks the answer adopted
 * locally and closes the dialog.
 */
package com.software.malataedu.homeworkdog;

import android.app.AlertDialog;
import android.view.View;

import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class AdoptConfirmClickListener
    implements android.view.View.OnClickListener
{

    final QuestionDetailActivity activity;
    private final QuestionItem answer;
    private final AlertDialog dialog;

    AdoptConfirmClickListener(QuestionDetailActivity questiondetailactivity, QuestionItem questionitem, AlertDialog alertdialog)
    {
        activity = questiondetailactivity;
        answer = questionitem;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        if(!answer.adopted)
        {
            EventTracker.onEvent(activity, EventTracker.ADOPT_CONFIRM);
            // The messages must be set before the request, because the shared callback reads them
            // to tell an adopt reply from a follow reply.
            activity.successMessage = R.string.caina_success;
            activity.failMessage = R.string.caina_failed;
            HomeworkApi.adoptAnswer(activity, answer.id, activity.apiCallback);
        }
        // Set whichever branch ran, so a second confirm on the same answer sends nothing.
        answer.adopted = true;
        answer.adoptedByUser = true;
        dialog.cancel();
    }
}
