/*
 * Handles the server reply for one page of an answer thread and merges it into the shared state of
 * AnswerDetailActivity. When answerData is still null or pageIndex is 0, the reply becomes the
 * thread; otherwise its replies are appended. It then takes the next-page flag from hasMore,
 * advances pageIndex and asks the activity to redraw.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.AnswerDetailData;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class AnswerDetailDataCallback implements HomeworkApi.ApiCallback {
	final AnswerDetailActivity activity;

	AnswerDetailDataCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		final AnswerDetailData data = (AnswerDetailData) result;
		// The dialog is shown before the data is merged and on every successful page, not just the
		// first.
		if (activity.needAnimation) {
			activity.showAdoptedDialog();
		}
		// first page: replace the data, later pages: append the answers
		if ((activity.answerData == null)
				|| ((activity.answerData != null) && (activity.pageIndex == 0))) {
			// An existing answerData is updated in place, keeping the same replies list, rather
			// than replaced.
			if (activity.answerData != null) {
				activity.answerData.question = data.question;
				activity.answerData.replies.clear();
				if (data.replies != null) {
					activity.answerData.replies.addAll(data.replies);
				}
			} else {
				activity.answerData = data;
			}
			// Sending is stopped if the question status is -1, the user is not the asker, or the
			// user is a visitor.
			if ((-1 == activity.answerData.question.status)
					|| (!activity.answerData.isAsker)
					|| (AppSettings.isVisitor())) {
				activity.stopSending();
			} else {
				activity.startSending();
			}
			activity.updateTitle();
		} else if (data.replies != null) {
			activity.answerData.replies.addAll(data.replies);
		}

		activity.loadEnabled = data.hasMore;
		// Example: the first reply at pageIndex 0 replaces the data and sets pageIndex to 1; the
		// next reply then appends and sets it to 2.
		activity.pageIndex++;
		activity.showAnswerDetail();

	}

	@Override
	public final void onFailure(int requestId, Object result) {
		CommonUtils.showToast(activity.context, R.string.network_is_not_work);
	}
}
