/*
 * Receives a grade choice from the selection dialog, turns the zero-based index into a grade
 * number and starts the update; dismissing the dialog does nothing.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;

final class PeopleInfoGradeSelectListener implements SelectGradeDialogFragment.GradeSelectListener {

	final PeopleInfoActivity activity;
	
	PeopleInfoGradeSelectListener(PeopleInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGradeSelected(int gradeIndex) {
		// Index 0 becomes grade 1, and the value is kept on the activity as well.
		activity.gradeValue = gradeIndex + 1;
		activity.updateGrade(activity.gradeValue);
	}

	@Override
	public void onDismiss() {
	}

	
}
