/*
 * Receives the grade selector's rotation events on QuestionAskTeacherFragment but reacts to none
 * of them; all three callbacks are empty and the fragment is only stored.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;

/**
 * Listens to the grade selector's rotation; TeacherGradeSelectListener.onDismiss plays it back.
 */
final class GradeRotateAnimationListener implements Animation.AnimationListener {
    final QuestionAskTeacherFragment fragment;

    GradeRotateAnimationListener(QuestionAskTeacherFragment fragment) {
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
