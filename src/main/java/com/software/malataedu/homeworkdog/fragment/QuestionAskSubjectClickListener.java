/*
 * Keeps one subject button highlighted in a QuestionAskFragment. A click reads the button's index
 * from its tag. If that index differs from selectedSubject, the old button gets the normal
 * background and text color, and the new one gets the selected look.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

/**
 * Listener of the subject type selection.
 */
final class QuestionAskSubjectClickListener implements View.OnClickListener {


    final QuestionAskFragment fragment;

    QuestionAskSubjectClickListener(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold an Integer index into subjectButtons. For example, if selectedSubject
        // is 2 and button 4 is clicked, button 2 is restyled as normal and button 4 as selected.
        // Clicking button 2 again changes nothing.
        int newSelection = (Integer) v.getTag();
        if (newSelection != fragment.selectedSubject) {
            //restore old selection
            fragment.subjectButtons[fragment.selectedSubject].setBackgroundResource(R.drawable.img_subject_normal);
            fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.normalTextColor);

            //save and reflect new selection
            fragment.selectedSubject = newSelection;
            fragment.subjectButtons[fragment.selectedSubject].setBackgroundResource(R.drawable.img_subject_selected);
            fragment.subjectButtons[fragment.selectedSubject].setTextColor(fragment.selectedTextColor);
        }
    }
}
