package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.QuestionItem;

/**
 * On success, runs resetInput, shows a toast, then passes the new comment on. A failure only
 * shows a toast.
 */
final class SendCommentCallback 
															implements HomeworkApi.ApiCallback {
	
	final VideoActivity activity;
	
	SendCommentCallback(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		// resetInput runs before the cast below, so the input is cleared even if data turns out
		// not to be a QuestionItem.
		VideoActivity.resetInput(activity);
		CommonUtils.showToastRes(activity.context, R.string.comment_success);
		// On success, data must be a QuestionItem, or this cast throws.
		VideoActivity.addComment(activity, (QuestionItem) data);
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		// resetInput does not run here, so the typed input stays.
		CommonUtils.showToastRes(activity.context, R.string.comment_fail);
	}
}
