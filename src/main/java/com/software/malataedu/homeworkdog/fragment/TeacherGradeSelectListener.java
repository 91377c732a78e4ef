/*
 * Receives results from the grade selection dialog on the teacher screen. A chosen grade is stored
 * in selectedSubject, the dialog is closed, and selectSubject applies the grade. On dismissal, the
 * grade selector plays the reverse rotation and the showing flag is cleared.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;

final class TeacherGradeSelectListener implements SelectGradeDialogFragment.GradeSelectListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherGradeSelectListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onGradeSelected(int grade)
    {
        //选择年级
        fragment.selectedSubject = grade;
        QuestionAskTeacherFragment.dismissGradeDialog(fragment);
        fragment.selectSubject(fragment.selectedSubject);
    }

    @Override
    public final void onDismiss()
    {
        final Animation rotate = AnimationUtils.loadAnimation(fragment, R.anim.rotate_reverse);
        // Clearing the showing flag next lets the load button open the dialog again. While the
        // flag stays set, TeacherLoadClickListener ignores taps.
        fragment.gradeSelector.startAnimation(rotate);
        //取消选择年级
        QuestionAskTeacherFragment.clearGradeDialogShowing(fragment);
    }
}
