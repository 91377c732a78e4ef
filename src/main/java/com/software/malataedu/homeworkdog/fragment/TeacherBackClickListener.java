/*
 * Back-button handler that closes the teacher-question screen by calling finish on its fragment.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

final class TeacherBackClickListener implements View.OnClickListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherBackClickListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.finish();
    }
}
