/*
 * Check-change listener that copies each new checked state of its button into the filter
 * fragment's isAnswered flag, which the confirm button later reports.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.widget.CompoundButton;

final class SubjectFilterCheckListenerB
        implements CompoundButton.OnCheckedChangeListener
{

    SubjectFilterCheckListenerB(SubjectFilterDialogFragment subjectfilterdialogfragment)
    {
        fragment = subjectfilterdialogfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        fragment.isAnswered = flag;
    }

    final SubjectFilterDialogFragment fragment;
}
