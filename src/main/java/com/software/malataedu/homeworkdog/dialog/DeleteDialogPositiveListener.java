/*
 * DialogInterface click listener bound to one DeleteDialogFragment; its onClick reads
 * DeleteDialogFragment.callback, a static field shared by every instance of that class.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.content.DialogInterface;

final class DeleteDialogPositiveListener implements DialogInterface.OnClickListener
{
    final DeleteDialogFragment fragment;

    DeleteDialogPositiveListener(DeleteDialogFragment dialogFragment)
    {
        fragment = dialogFragment;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        DeleteDialogFragment.Callback deleteListener = DeleteDialogFragment.callback;
    }
}
