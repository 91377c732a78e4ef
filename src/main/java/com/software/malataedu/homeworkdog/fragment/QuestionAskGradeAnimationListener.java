/*
 * Receives the grade selector's rotation events on QuestionAskFragment but reacts to none of them;
 * all three callbacks are empty and the fragment is only stored.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;

/**
 * Listens to the grade selector's rotation; QuestionAskGradeListener.onDismiss plays it back.
 */
final class QuestionAskGradeAnimationListener implements Animation.AnimationListener {
    final QuestionAskFragment fragment;

    QuestionAskGradeAnimationListener(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
