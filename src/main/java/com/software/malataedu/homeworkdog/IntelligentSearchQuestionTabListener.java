/*
 * Moves the line indicator under the question screen's tabs when a radio button is checked:
 * summarize maps to 0, question to 1 and similar to 2.
 */
package com.software.malataedu.homeworkdog;

import android.widget.RadioGroup;

final class IntelligentSearchQuestionTabListener implements RadioGroup.OnCheckedChangeListener {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionTabListener(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int index) {
		// The second argument is the checked button's view id, not a position. Any other id, such
		// as -1 when the group is cleared, leaves the indicator where it was.
		switch (index) {
		case R.id.rbtn_summarize:
			activity.lineIndicator.setCurrentIndex(0);
			return;
		case R.id.rbtn_question:
			activity.lineIndicator.setCurrentIndex(1);
			return;
		case R.id.rbtn_similar:
			activity.lineIndicator.setCurrentIndex(2);
			return;
		default:
			return;
		}
	}
}
