/*
 * Receives the filter dialog's result for AnswerFragment. Dismissing the dialog plays the reverse
 * rotation on the filter button and clears refreshing, so the dialog can open again. Making a
 * selection stores the chosen filters on the fragment, updates the grade label, reapplies the
 * filter and saves the grade through GuidePrefs.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.dialog.SelectSubjectDialogFragment;
import com.software.malataedu.homeworkdog.util.GuidePrefs;

final class SubjectSelectCallback implements SelectSubjectDialogFragment.SubjectListener {
    final SubjectFilterClickListener filterClickListener;

    SubjectSelectCallback(SubjectFilterClickListener listener) {
        filterClickListener = listener;
    }

    @Override
    public void onDismiss() {
        Animation localAnimation = AnimationUtils.loadAnimation(filterClickListener.answerFragment.context, R.anim.rotate_reverse);
        filterClickListener.answerFragment.filterButton.startAnimation(localAnimation);
        filterClickListener.answerFragment.refreshing = false;
    }

    @Override
    public void onSubjectSelected(boolean answeredOnly,
                                  boolean hideUnsolved, int grade, int subject) {
        // hideUnsolved is negated back, so a dialog answer of true sets includeUnsolved to false.
        filterClickListener.answerFragment.includeUnsolved = !hideUnsolved;
        filterClickListener.answerFragment.answeredOnly = answeredOnly;
        filterClickListener.answerFragment.grade = grade;
        filterClickListener.answerFragment.subject = subject;
        AnswerFragment.refreshGradeLabel(filterClickListener.answerFragment, filterClickListener.answerFragment.grade);
        AnswerFragment.applyFilter(filterClickListener.answerFragment);
        // The grade is saved under the key "grade" only after the filter has been applied.
        GuidePrefs.putValue(filterClickListener.answerFragment.context, "grade", Integer.valueOf(grade));
    }
}
