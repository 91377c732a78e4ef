/*
 * Check-change listener that copies each new checked state of its button into the filter
 * fragment's isRewarded flag, which the confirm button later reports.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.widget.CompoundButton;

final class SubjectFilterCheckListenerA
        implements CompoundButton.OnCheckedChangeListener
{

    SubjectFilterCheckListenerA(SubjectFilterDialogFragment subjectfilterdialogfragment)
    {
        fragment = subjectfilterdialogfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.isRewarded = flag;
    }

    final SubjectFilterDialogFragment fragment;
}
