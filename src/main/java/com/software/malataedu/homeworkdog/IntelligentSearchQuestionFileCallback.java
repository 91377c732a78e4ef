/*
 * On success, writes the returned url as the subject of the publication already held in the
 * activity's questionData, refills the answer fragment and refreshes the pager. Failures are
 * ignored.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ExtraInfo;

final class IntelligentSearchQuestionFileCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionFileCallback(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		ExtraInfo exinfo = (ExtraInfo) obj;
		// This edits the existing publication in place rather than creating one, so it relies on
		// questionData already holding a publication.
		activity.questionData.getPublication().setSubject(exinfo.url);
		activity.contentFragmentTypeTwo.fillAnswer(activity.questionData);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
