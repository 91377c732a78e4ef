package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Subject tab handler for the filter dialog; the view tag must be an Integer index into
 * subjectViews.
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
        // Re-clicking the current subject is ignored, so onSubjectSelected runs only on change.
        if (index != fragment.subjectIndex)
        {
            // Deselect before updating subjectIndex, or the old tab keeps its selected style.
            fragment.subjectViews[fragment.subjectIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.subjectViews[fragment.subjectIndex].setTextColor(fragment.normalTextColor);
            fragment.subjectIndex = index;
            fragment.subjectViews[fragment.subjectIndex].setBackgroundDrawable(fragment.selectedBackground);
            fragment.subjectViews[fragment.subjectIndex].setTextColor(fragment.selectedTextColor);
            fragment.onSubjectSelected(index);
        }
    }

    final SubjectFilterDialogFragment fragment;
}
