/*
 * Handles the cancel and confirm buttons of a SelectSubjectForVideoFragment. Cancel dismisses the
 * dialog. Confirm, when a static callback is set, reports the fragment's current selectedGrade and
 * selectedSubject.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.view.View;

import com.software.malataedu.homeworkdog.R;

final class VideoSubjectButtonListener implements View.OnClickListener {
	final SelectSubjectForVideoFragment fragment;

	VideoSubjectButtonListener(SelectSubjectForVideoFragment dialogFragment) {
		fragment = dialogFragment;
	}

	public final void onClick(View view) {
		int id = view.getId();

		if (R.id.btn_subject_cancel_id == id) {
			fragment.dismiss();
		} else if (R.id.btn_subject_confirm_id == id && SelectSubjectForVideoFragment.callback != null) {
			SelectSubjectForVideoFragment.callback.onSubjectSelected(fragment.selectedGrade, fragment.selectedSubject);
		}
	}
}
