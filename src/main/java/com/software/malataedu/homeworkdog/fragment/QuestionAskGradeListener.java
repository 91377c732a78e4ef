/*
 * Receives grade-dialog events for a QuestionAskFragment. A selection is stored in subjectIndex,
 * announced through onGradeChanged and applied with selectSubject. Dismissing the dialog plays
 * rotate_reverse on the grade selector and resets the dialog-showing state.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;

final class QuestionAskGradeListener implements SelectGradeDialogFragment.GradeSelectListener {


    final QuestionAskFragment fragment;

    QuestionAskGradeListener(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onGradeSelected(int selected) {
        // subjectIndex is written first, so onGradeChanged and selectSubject both see the new
        // value.
        fragment.subjectIndex = selected;
        QuestionAskFragment.onGradeChanged(fragment);
        fragment.selectSubject(fragment.subjectIndex);
    }


    @Override
    public final void onDismiss() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(fragment, R.anim.rotate_reverse);
        fragment.gradeSelector.startAnimation(rotateAnimation);
        QuestionAskFragment.resetGradeDialogShowing(fragment);
    }
}
