package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Subject button handler for the filter dialog; subjectIndex -1 means no subject chosen.
 */
final class SubjectFilterGradeListener
        implements View.OnClickListener
{

    SubjectFilterGradeListener(SubjectFilterDialogFragment subjectfilterdialogfragment)
    {
        fragment = subjectfilterdialogfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Guards against indexing subjectButtons with -1 when no subject was selected before.
        if (fragment.subjectIndex != -1)
        {
            fragment.subjectButtons[fragment.subjectIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.subjectButtons[fragment.subjectIndex].setTextColor(fragment.textColorNormal);
        }
        int index = ((Integer)view.getTag()).intValue();
        fragment.subjectIndex = index;
        fragment.subjectButtons[fragment.subjectIndex].setBackgroundDrawable(fragment.selectedBackground);
        fragment.subjectButtons[fragment.subjectIndex].setTextColor(fragment.textColorSelected);
    }

    final SubjectFilterDialogFragment fragment;
}
