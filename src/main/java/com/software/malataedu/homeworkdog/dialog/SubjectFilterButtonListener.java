package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

/**
 * Handles the dialog's cancel and confirm buttons, told apart by view id.
 */
final class SubjectFilterButtonListener
        implements View.OnClickListener
{

    SubjectFilterButtonListener(SubjectFilterDialogFragment subjectfilterdialogfragment)
    {
        fragment = subjectfilterdialogfragment;
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        // Confirm does not dismiss the dialog; it passes both check flags and both indexes to the
        // static callback.
        if (R.id.btn_subject_cancel_id == id)
            fragment.dismiss();
        else
        if (R.id.btn_subject_confirm_id == id && SubjectFilterDialogFragment.callback != null)
            SubjectFilterDialogFragment.callback.onSubjectSelected(fragment.isRewarded, fragment.isAnswered, fragment.gradeIndex, fragment.subjectIndex);
    }

    final SubjectFilterDialogFragment fragment;
}
