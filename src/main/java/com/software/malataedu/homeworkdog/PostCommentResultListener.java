/*
 * Handles the reply to sending a comment in SomeonePostActivity. The input is always reset first,
 * and on success the returned comment is appended to the list and any reply target is cleared.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class PostCommentResultListener implements HomeworkApi.ApiCallback {

	final SomeonePostActivity activity;

	PostCommentResultListener(SomeonePostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int action, Object result) {

		SomeonePostActivity.resetInput(activity);
		
		// When CommonUtils.enabled is false, the comment is not added locally and only the
		// auditing toast is shown.
		if(CommonUtils.enabled){
			CommonUtils.showToast(activity.context, R.string.post_comment_is_success);
			
			if (null != result) {
				if (activity.postDetail.pageNo <= activity.contentAdapter.getCount()) {
					activity.posts.add(result);
					activity.contentAdapter.notifyDataSetChanged();
					activity.contentList.setSelection(activity.contentList.getBottom());
				}
				
				// Setting replyPosition back to -1 and restoring the hint gives the same state as
				// tapping the current reply target a second time.
				if (-1 != activity.replyPosition) {
					activity.replyPosition = -1;

					if (activity.postDetail.isOwner) {
						activity.inputEdit.setHint(R.string.post_change_hint);
					} else {
						activity.inputEdit.setHint(R.string.post_comment_hint);
					}

				}
			}
			
		}else{
			CommonUtils.showToast(activity.context, R.string.post_comment_auditing);
		}

	}

	@Override
	public final void onFailure(int action, Object result) {

		CommonUtils.showToast(activity.context, R.string.post_comment_is_failed);
	}
}
