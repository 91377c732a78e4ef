/*
 * Handles the file request reply for the search screen. The returned url is wrapped in a new
 * Answer as its subject and stored as the publication on the shared search params. The answer
 * fragment is then refilled and the pager refreshed. Failures are ignored, so the earlier answer
 * stays on screen.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ExtraInfo;
import com.software.malataedu.homeworkdog.model2.Answer;

final class IntelligentSearchFileCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchActivity activity;

	IntelligentSearchFileCallback(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		ExtraInfo extraInfo = (ExtraInfo) obj;
		Answer answer = new Answer();
		answer.setSubject(extraInfo.url);
		activity.searchParams.setPublication(answer);
		activity.contentFragmentTypeTwo.fillAnswer(activity.searchParams);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
