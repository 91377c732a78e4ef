/*
 * Click handler that opens the grade dialog on the ask-question screen.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

final class QuestionAskLoadClickListener implements View.OnClickListener
{
    final QuestionAskFragment fragment;
    QuestionAskLoadClickListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The showing flag keeps repeated taps from opening a second dialog while one is already
        // up.
        if (!fragment.gradeDialogShowing)
        {
            QuestionAskFragment.showGradeDialog(fragment);
        }
    }
}
