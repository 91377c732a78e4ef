/*
 * Click handler that sends the question search screen back through its goBack method whenever the
 * view it is attached to is clicked.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class IntelligentSearchQuestionClickListener implements View.OnClickListener {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionClickListener(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
