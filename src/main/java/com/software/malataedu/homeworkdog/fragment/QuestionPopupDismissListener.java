/*
 * Runs whenever the photo popup closes, for any reason. It loads alpha_reverse from the fragment's
 * activity and plays it through the static startMainAnimation.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.R;

/**
 * Brightens the main screen again when the photo popup closes.
 */
final class QuestionPopupDismissListener implements PopupWindow.OnDismissListener
{
    final QuestionSearchFragment fragment;
    QuestionPopupDismissListener(QuestionSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss()
    {
        QuestionSearchFragment.startMainAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.alpha_reverse));
    }
}
