/*
 * On success, copies the chapters from the returned question data into the activity's shared
 * search params, refills the fragment through fillSimilar and notifies the pager adapter. Failures
 * leave the screen unchanged.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.QuestionData;

final class IntelligentSearchHistoryCallback implements HomeworkApi.ApiCallback {
	final IntelligentSearchActivity activity;

	IntelligentSearchHistoryCallback(IntelligentSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int actionId, Object obj) {
		QuestionData questionData = (QuestionData) obj;
		activity.searchParams.setChapters(questionData.getChapters());
		activity.contentFragmentTypeThree.fillSimilar(activity.searchParams);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int actionId, Object obj) {
	}
}
