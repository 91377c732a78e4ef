/*
 * Key listener for the loading dialog of PreviewBitmapForQuestionActivity: pressing back dismisses
 * the dialog and closes the activity.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PreviewKeyListener
    implements DialogInterface.OnKeyListener
{
    final PreviewBitmapForQuestionActivity activity;

    PreviewKeyListener(PreviewBitmapForQuestionActivity previewbitmapforquestionactivity)
    {
        activity = previewbitmapforquestionactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // 4 is the back key
        if(i == 4)
        {
            activity.loadingDialog.dismiss();
            activity.finish();
        }
        // Returning false leaves every key event unconsumed, so the dialog's default key handling
        // still runs, back included.
        return false;
    }
}
