/*
 * Fills the summary tab of the search screen. On success the unit from the returned question data
 * is stored in the shared search params, fillSummarize redraws the fragment and the pager adapter
 * is notified. Failures are ignored.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.QuestionData;

final class IntelligentSearchResultCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchActivity activity;

	IntelligentSearchResultCallback(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		QuestionData questionData = (QuestionData) obj;
		activity.searchParams.setUnit(questionData.getUnit());
		activity.contentFragmentTypeOne.fillSummarize(activity.searchParams);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
