package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

/**
 * Click handler for the subject tabs; each tab view must carry its Integer index as its tag, which
 * also indexes fragment.subjectViews.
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
        // Clicking the already selected tab does nothing, so onSubjectSelected fires only on a
        // real change.
        if (index != fragment.subjectIndex)
        {
            // The old tab is restyled before subjectIndex moves on; reversing the order would
            // leave two tabs highlighted.
            fragment.subjectViews[fragment.subjectIndex].setBackgroundDrawable(fragment.normalBackground);
            fragment.subjectViews[fragment.subjectIndex].setTextColor(fragment.normalTextColor);
            fragment.subjectIndex = index;
            fragment.subjectViews[fragment.subjectIndex].setBackgroundDrawable(fragment.selectedBackground);
            fragment.subjectViews[fragment.subjectIndex].setTextColor(fragment.selectedTextColor);
            fragment.onSubjectSelected(index);
        }
    }

    final SelectSubjectForVideoFragment fragment;
}
