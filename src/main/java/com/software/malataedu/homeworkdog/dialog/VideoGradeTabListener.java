package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Click handler for the subject buttons; selectedSubject -1 means no subject is selected yet.
 */
final class VideoGradeTabListener
        implements View.OnClickListener
{

    VideoGradeTabListener(SelectSubjectForVideoFragment selectsubjectforvideofragment)
    {
        fragment = selectsubjectforvideofragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Skips restyling when nothing is selected, since -1 would be out of bounds for
        // subjectButtons.
        if (fragment.selectedSubject != -1)
        {
            fragment.subjectButtons[fragment.selectedSubject].setBackgroundDrawable(fragment.normalBackground);
            fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.textColorNormal);
        }
        // Unlike the grade tabs, re-clicking the selected subject just reapplies the selected
        // style and notifies no one.
        int index = ((Integer)view.getTag()).intValue();
        fragment.selectedSubject = index;
        fragment.subjectButtons[fragment.selectedSubject].setBackgroundDrawable(fragment.selectedBackground);
        fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.textColorSelected);
    }

    final SelectSubjectForVideoFragment fragment;
}
