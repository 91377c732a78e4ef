/*
 * Handles the camera choice in the photo popup. It closes the popup, then starts ImageHelper's
 * camera intent through the fragment, so the result returns to that fragment.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.common.ImageHelper;

/**
 * Takes a photo; the result comes back to onActivityResult as 12289.
 */
final class QuestionCameraClickListener implements View.OnClickListener
{
    final QuestionSearchFragment fragment;
    private final PopupWindow popupWindow;
    QuestionCameraClickListener(QuestionSearchFragment fragment, PopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v)
    {
        // Dismissing first also fires the popup's dismiss listener, if one is set.
        popupWindow.dismiss();
        fragment.startActivityForResult(ImageHelper.createCameraIntent(), 12289);
    }
}
