/*
 * On success, copies the unit from the returned question data into the question screen's
 * questionData, refills the summary fragment through fillSummarize and tells the pager adapter the
 * data changed. Failures are not handled, so the fragment keeps its previous content.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.QuestionData;

final class IntelligentSearchQuestionResultCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchQuestionActivity activity;

	IntelligentSearchQuestionResultCallback(IntelligentSearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		QuestionData questionData = (QuestionData) obj;
		activity.questionData.setUnit(questionData.getUnit());
		activity.contentFragmentTypeOne.fillSummarize(activity.questionData);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
