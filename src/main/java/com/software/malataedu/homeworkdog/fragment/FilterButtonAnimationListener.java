/*
 * Receives the filter button's animation events but reacts to none of them; all three callbacks
 * are empty and the click listener is only stored.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;

/**
 * Listens to the filter button's rotation; SubjectSelectCallback.onDismiss plays it back.
 */
final class FilterButtonAnimationListener implements Animation.AnimationListener {
    final SubjectFilterClickListener filterClickListener;

    FilterButtonAnimationListener(SubjectFilterClickListener listener) {
        filterClickListener = listener;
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
