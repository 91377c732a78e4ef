/*
 * Loads the next page of answers when the talk adapter reports that the end of the list has been
 * reached.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.DetailTalkAdapter;

final class AnswerDetailRefreshCallback implements DetailTalkAdapter.OnEndReachedListener {
	final AnswerDetailActivity activity;

	AnswerDetailRefreshCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEndReached() {
		activity.loadAnswers();
	}

}
