package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Click handler for the grade buttons; each button must carry its Integer index as its tag, which
 * also indexes fragment.gradeButtons.
 */
final class VideoSubjectTabListener
        implements View.OnClickListener
{

    VideoSubjectTabListener(SelectSubjectForVideoFragment selectsubjectforvideofragment)
    {
        fragment = selectsubjectforvideofragment;
    }

    @Override
    public final void onClick(View view)
    {
        int index = ((Integer)view.getTag()).intValue();
        // Clicking the already selected tab does nothing, so showSubjects runs only on a
        // real change.
        if (index != fragment.selectedGrade)
        {
            // The old tab is restyled before selectedGrade moves on; reversing the order would
            // leave two tabs highlighted.
            fragment.gradeButtons[fragment.selectedGrade].setBackgroundDrawable(fragment.normalBackground);
            fragment.gradeButtons[fragment.selectedGrade].setTextColor(fragment.textColorNormal);
            fragment.selectedGrade = index;
            fragment.gradeButtons[fragment.selectedGrade].setBackgroundDrawable(fragment.selectedBackground);
            fragment.gradeButtons[fragment.selectedGrade].setTextColor(fragment.textColorSelected);
            fragment.showSubjects(index);
        }
    }

    final SelectSubjectForVideoFragment fragment;
}
