/*
 * Handles a page of video comments: appends it to the activity's comment list, refreshes the list
 * and advances the offset; a failure only shows a network toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class CommentListCallback 
															implements HomeworkApi.ApiCallback {
	
	final VideoActivity activity;
	
	CommentListCallback(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		ResultData result = (ResultData) data;
		activity.hasMoreComments = result.success;
		// pendingSeek takes the comment count (addComment counts each one sent).
		// CommentAdapterListener puts the end-of-comments row at pendingSeek + 3.
		activity.pendingSeek = result.pageIndex;
		activity.comments.addAll(result.list);
		VideoActivity.refreshCommentList(activity);
		// Advanced only on success, so after a failure the offset still points at the page that
		// was not loaded.
		activity.commentOffset++;
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		CommonUtils.showToastRes(activity, R.string.network_is_not_work);
	}
}
