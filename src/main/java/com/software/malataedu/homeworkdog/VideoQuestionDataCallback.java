/*
 * Receives the video question detail from the API. It stores the result on the activity and then
 * shows it.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.TripleText;

final class VideoQuestionDataCallback implements HomeworkApi.ApiCallback {
	final VideoQuestionDetailActivity activity;

	VideoQuestionDataCallback(VideoQuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		// The field must be set before showQuestion runs, since the display step reads the
		// question from the activity.
		activity.questionDetail = (TripleText) result;
		VideoQuestionDetailActivity.showQuestion(activity);
	}

	@Override
	public final void onFailure(int requestId, Object result) {
		// On failure only a toast appears; questionDetail keeps its earlier value.
		CommonUtils.showToast(activity, R.string.network_is_not_work);
	}
}
