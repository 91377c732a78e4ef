/*
 * Opens the subject filter dialog with the fragment's current filter values and spins the filter
 * button while the dialog shows. The refreshing flag blocks a second dialog until
 * SubjectSelectCallback.onDismiss clears it.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.dialog.SubjectFilterDialogFragment;

final class SubjectFilterClickListener implements View.OnClickListener {
    final AnswerFragment answerFragment;

    SubjectFilterClickListener(AnswerFragment fragment) {
        answerFragment = fragment;
    }

    @Override
    public void onClick(View paramView) {
        if (!answerFragment.refreshing) {
            answerFragment.refreshing = true;
            answerFragment.filterDialog = SubjectFilterDialogFragment.newInstance("test",
                    answerFragment.answeredOnly, !answerFragment.includeUnsolved, answerFragment.grade, answerFragment.subject, new SubjectSelectCallback(this));
            answerFragment.filterDialog.setStyle(0, R.style.Dialog);
            Animation localAnimation = AnimationUtils.loadAnimation(answerFragment.context, R.anim.rotate);
            FragmentManager localFragmentManager = answerFragment.getFragmentManager();
            FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
            localAnimation.setAnimationListener(new FilterButtonAnimationListener(this));
            // The listener is attached before the animation starts, so it receives every animation
            // callback.
            answerFragment.filterButton.startAnimation(localAnimation);
            answerFragment.filterDialog.show(localFragmentTransaction, "dialog");
        }
    }
}
