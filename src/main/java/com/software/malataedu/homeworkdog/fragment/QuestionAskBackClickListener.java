/*
 * Back-button handler that closes the ask-question screen by calling finish on its fragment, with
 * no confirmation step.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

final class QuestionAskBackClickListener implements View.OnClickListener
{
    final QuestionAskFragment fragment;
    QuestionAskBackClickListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.finish();
    }
}
