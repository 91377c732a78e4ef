/*
 * Opens the grade dialog on the teacher screen when its button is tapped.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

final class TeacherLoadClickListener implements View.OnClickListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherLoadClickListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The flag, which TeacherGradeSelectListener clears on dismiss, stops a second dialog from
        // opening while one is showing.
        if (!fragment.gradeDialogShowing)
        {
            QuestionAskTeacherFragment.showGradeDialog(fragment);
        }
    }
}
