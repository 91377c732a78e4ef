/*
 * Receives the grade picked in SelectGradeDialogFragment, stores its index on
 * UserInformationActivity and calls updateGradeSelection; dismissing the dialog does nothing.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;

final class GradeSelectListener 
															implements 
															SelectGradeDialogFragment.GradeSelectListener  {
	
	final UserInformationActivity activity;
	
	GradeSelectListener(UserInformationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGradeSelected(int index) {
		activity.gradeIndex = index;
		// gradeIndex is stored before updateGradeSelection runs.
		UserInformationActivity.updateGradeSelection(activity);
	}

	@Override
	public final void onDismiss() {
	}
	
}
