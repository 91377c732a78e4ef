package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Grade button handler for the filter dialog; the view tag must be an Integer index into
 * gradeButtons.
 */
final class SubjectFilterTabListener
        implements View.OnClickListener
{

    SubjectFilterTabListener(SubjectFilterDialogFragment subjectfilterdialogfragment)
    {
        fragment = subjectfilterdialogfragment;
    }

    @Override
    public final void onClick(View view)
    {
        int index = ((Integer)view.getTag()).intValue();
        // Re-clicking the current grade is ignored, so showSubjects runs only on change.
        if (index != fragment.gradeIndex)
        {
            // Deselect before updating subjectIndex, or the old tab keeps its selected style.
            fragment.gradeButtons[fragment.gradeIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.gradeButtons[fragment.gradeIndex].setTextColor(fragment.textColorNormal);
            fragment.gradeIndex = index;
            fragment.gradeButtons[fragment.gradeIndex].setBackgroundDrawable(fragment.selectedBackground);
            fragment.gradeButtons[fragment.gradeIndex].setTextColor(fragment.textColorSelected);
            fragment.showSubjects(index);
        }
    }

    final SubjectFilterDialogFragment fragment;
}
