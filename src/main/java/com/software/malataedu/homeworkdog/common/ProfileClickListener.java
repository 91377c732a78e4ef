package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * On click, builds a QuestionItem holding only the userId and identity of either the asker or the respondent
 * from the pair, picked by useAltUser.
 */
final class ProfileClickListener implements View.OnClickListener {
	private final Callbacks.ResultCallback listener;
	private final boolean useAltUser;
	private final AnswerDetailData userPair;

	ProfileClickListener(final Callbacks.ResultCallback listener,
			final boolean useAltUser, final AnswerDetailData pair) {

		this.listener = listener;
		this.useAltUser = useAltUser;
		this.userPair = pair;
	}

	@Override
	public final void onClick(final View v) {

		if (listener != null) {

			// The pair must be non-null and the chosen user present, or the click throws
			// NullPointerException.
			if (useAltUser) {

				QuestionItem model = new QuestionItem();
				model.userId = userPair.asker.userId;
				model.identity = userPair.asker.identity;

				listener.onResult(model);
			} else {

				QuestionItem model = new QuestionItem();
				model.userId = userPair.respondent.userId;
				model.identity = userPair.respondent.identity;
				
				listener.onResult(model);
			}
		}
	}
}
