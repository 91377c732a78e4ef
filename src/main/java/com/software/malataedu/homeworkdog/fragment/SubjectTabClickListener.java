/*
 * Switches the highlighted subject tab on the teacher-question screen. The previously selected
 * button goes back to the normal background and text colour, and the tapped button gets the
 * selected look.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

/**
 * 切换标签点击回调
 */
final class SubjectTabClickListener implements View.OnClickListener
{
    final QuestionAskTeacherFragment fragment;
    SubjectTabClickListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // Every tab's tag must be an Integer index into subjectButtons; a null or non-Integer tag
        // throws here.
        final int index = (Integer) v.getTag();

        // Tapping the tab that is already selected changes nothing.
        if (index != fragment.selectedItem)
        {
            fragment.subjectButtons[fragment.selectedItem].setBackgroundResource(R.drawable.img_subject_normal);
            fragment.subjectButtons[fragment.selectedItem].setTextColor(fragment.normalTextColor);

            fragment.selectedItem = index;

            fragment.subjectButtons[fragment.selectedItem].setBackgroundResource(R.drawable.img_subject_selected);
            fragment.subjectButtons[fragment.selectedItem].setTextColor(fragment.selectedTextColor);
        }
    }
}
