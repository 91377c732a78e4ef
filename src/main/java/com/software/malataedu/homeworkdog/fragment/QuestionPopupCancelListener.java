/*
 * Cancel choice of the photo popup; dismissing it also runs any dismiss listener set on the popup,
 * just as the camera and album choices do.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the photo popup.
 */
final class QuestionPopupCancelListener implements View.OnClickListener
{
    final QuestionSearchFragment fragment;
    private final PopupWindow popupWindow;
    QuestionPopupCancelListener(QuestionSearchFragment fragment, PopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v)
    {
        popupWindow.dismiss();
    }
}
