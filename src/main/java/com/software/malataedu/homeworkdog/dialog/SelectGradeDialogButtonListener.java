/*
 * Handles the cancel and confirm buttons of a SelectGradeDialogFragment. Cancel dismisses the
 * dialog, and confirm passes the current selectedIndex to the static listener when one is set.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

final class SelectGradeDialogButtonListener implements View.OnClickListener
{
    final SelectGradeDialogFragment fragment;

    SelectGradeDialogButtonListener(SelectGradeDialogFragment dialogFragment)
    {
        fragment = dialogFragment;
    }

    public final void onClick(View view)
    {
        int id = view.getId();
        //》》》》》》》》》判断点击了哪个按钮？
        if (R.id.btn_subject_cancel_id == id)
        {
            fragment.dismiss();
        } else
        if (R.id.btn_subject_confirm_id == id && SelectGradeDialogFragment.listener != null)
        {
        	// Confirm does not dismiss the dialog here.
        	SelectGradeDialogFragment.listener.onGradeSelected(fragment.selectedIndex);
        }
    }
}
