/*
 * When the popup window is dismissed, loads the alpha_reverse animation using the fragment as
 * Context. It then passes the animation to the static QuestionAskFragment.startRootAnimation,
 * which takes no fragment argument.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.R;

final class QuestionAskDismissListener implements PopupWindow.OnDismissListener {

    final QuestionAskFragment fragment;

    QuestionAskDismissListener(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onDismiss() {
        Animation alphaAnimation = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskFragment.startRootAnimation(alphaAnimation);

    }
}
