package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Click handler for the grade tabs; gradeIndex -1 means no grade is selected yet.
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
        // gradeViews.
        if (fragment.gradeIndex != -1)
        {
            fragment.gradeViews[fragment.gradeIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.gradeViews[fragment.gradeIndex].setTextColor(fragment.normalTextColor);
        }
        // Unlike the subject tabs, re-clicking the selected grade just reapplies the selected
        // style and notifies no one.
        int index = ((Integer)view.getTag()).intValue();
        fragment.gradeIndex = index;
        fragment.gradeViews[fragment.gradeIndex].setBackgroundDrawable(fragment.selectedBackground);
        fragment.gradeViews[fragment.gradeIndex].setTextColor(fragment.selectedTextColor);
    }

    final SelectSubjectForVideoFragment fragment;
}
