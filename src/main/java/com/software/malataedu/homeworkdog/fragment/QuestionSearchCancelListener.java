/*
 * Plays the alpha animation through startMainAnimation, then opens the photo-type popup;
 * QuestionPopupDismissListener plays alpha_reverse when that popup closes.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;

/**
 * Photo button: dims the main screen and offers camera or album.
 */
final class QuestionSearchCancelListener implements View.OnClickListener
{
    final QuestionSearchFragment fragment;
    QuestionSearchCancelListener(QuestionSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        QuestionSearchFragment.startMainAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha));
        fragment.showPhotoTypePopup();
    }
}
