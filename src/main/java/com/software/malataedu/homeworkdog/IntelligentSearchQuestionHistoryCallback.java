/*
 * Merges the chapters from a returned question data into the question screen's own questionData
 * rather than replacing the whole object, so fields filled by the other callbacks are kept. It
 * then refills the fragment through fillSimilar and notifies the pager. Failures do nothing.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.QuestionData;

final class IntelligentSearchQuestionHistoryCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionHistoryCallback(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		QuestionData questionData = (QuestionData) obj;
		activity.questionData.setChapters(questionData.getChapters());
		activity.contentFragmentTypeThree.fillSimilar(activity.questionData);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
