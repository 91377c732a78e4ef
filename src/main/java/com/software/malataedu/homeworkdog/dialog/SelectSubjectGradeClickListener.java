/*
 * Click handler for the grade buttons of a SelectSubjectDialogFragment. When a different grade is
 * tapped, it moves the highlight, stores the new selectedGrade and asks the fragment to load the
 * subjects for that grade.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

final class SelectSubjectGradeClickListener implements View.OnClickListener
{

    final SelectSubjectDialogFragment fragment;

    SelectSubjectGradeClickListener(SelectSubjectDialogFragment dialogFragment)
    {
        fragment = dialogFragment;
    }

    public final void onClick(View view)
    {
        int tag = ((Integer)view.getTag()).intValue();
        // A tap on the grade that is already selected does nothing, so loadSubjects is not called.
        if (tag != fragment.selectedGrade)
        {
        	fragment.gradeButtons[fragment.selectedGrade].setBackgroundDrawable(fragment.whiteDrawable);
        	fragment.gradeButtons[fragment.selectedGrade].setTextColor(fragment.textColorNormal);
        	fragment.selectedGrade = tag;
        	fragment.gradeButtons[fragment.selectedGrade].setBackgroundDrawable(fragment.normalDrawable);
        	fragment.gradeButtons[fragment.selectedGrade].setTextColor(fragment.textColorSelected);
            // The highlight and selectedGrade are updated before loadSubjects runs, so the
            // fragment already holds the new grade.
            fragment.loadSubjects(tag);
        }
    }
}
