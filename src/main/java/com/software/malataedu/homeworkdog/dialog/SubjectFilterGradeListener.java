package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Grade tab handler for the filter dialog; gradeIndex -1 means no grade chosen.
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
        // Guards against indexing gradeViews with -1 when no grade was selected before.
        if (fragment.gradeIndex != -1)
        {
            fragment.gradeViews[fragment.gradeIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.gradeViews[fragment.gradeIndex].setTextColor(fragment.normalTextColor);
        }
        int index = ((Integer)view.getTag()).intValue();
        fragment.gradeIndex = index;
        fragment.gradeViews[fragment.gradeIndex].setBackgroundDrawable(fragment.selectedBackground);
        fragment.gradeViews[fragment.gradeIndex].setTextColor(fragment.selectedTextColor);
    }

    final SubjectFilterDialogFragment fragment;
}
