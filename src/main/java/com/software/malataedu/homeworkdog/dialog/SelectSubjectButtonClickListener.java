/*
 * Click handler for the subject buttons of a SelectSubjectDialogFragment. It moves the highlight
 * to the tapped subject, stores its index, and at once reports the grade and subject to the static
 * SubjectListener with both flag arguments false.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

final class SelectSubjectButtonClickListener implements View.OnClickListener
{
    final SelectSubjectDialogFragment fragment;

    SelectSubjectButtonClickListener(SelectSubjectDialogFragment dialogFragment)
    {
        fragment = dialogFragment;
    }

    public final void onClick(View view)
    {
        // -1 means no subject is highlighted yet, so there is no previous button to reset.
        if (fragment.selectedSubject != -1)
        {
        	fragment.subjectButtons[fragment.selectedSubject].setBackgroundDrawable(fragment.whiteDrawable);
        	fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.textColorNormal);
        }
        
        int tag = ((Integer)view.getTag()).intValue();
        
        fragment.selectedSubject = tag;
        
        fragment.subjectButtons[fragment.selectedSubject].setBackgroundDrawable(fragment.normalDrawable);
        fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.textColorSelected);
        
      //回调接口
        SelectSubjectDialogFragment.SubjectListener subjectListener = SelectSubjectDialogFragment.listener;
        int grade = fragment.selectedGrade;
        int subject = fragment.selectedSubject;
        // The report is sent on every tap, including a repeat tap on the subject that is already
        // selected.
        if (subjectListener != null)
        {
        	subjectListener.onSubjectSelected(false, false, grade, subject);
        }
    }
}
