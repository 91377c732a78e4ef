/*
 * Handles the album choice in the photo popup. It closes the popup, then starts ImageHelper's
 * pick-image intent through the fragment, so the chosen image returns to that fragment.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.common.ImageHelper;

/**
 * Picks a photo from the album; the result comes back to onActivityResult as 12290.
 */
final class QuestionGalleryClickListener implements View.OnClickListener
{
    final QuestionSearchFragment fragment;
    private final PopupWindow popupWindow;
    QuestionGalleryClickListener(QuestionSearchFragment fragment, PopupWindow popupWindow)
    {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v)
    {
        // Dismissing first also fires the popup's dismiss listener, if one is set.
        popupWindow.dismiss();
        fragment.startActivityForResult(ImageHelper.createPickImageIntent(), 12290);
    }
}
