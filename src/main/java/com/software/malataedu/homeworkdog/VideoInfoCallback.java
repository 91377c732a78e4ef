/*
 * Handles the video-info response. Success appends the section's entries to the activity's items,
 * dismisses loading and then loads comments. Failure toasts a network error and dismisses loading.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.Section;

final class VideoInfoCallback 
															implements HomeworkApi.ApiCallback {
	
	final VideoActivity activity;
	
	VideoInfoCallback(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(int requestCode, Object data) {
		Section section = (Section) data;
		// Comments are requested only after the entries are added, so the two requests run one
		// after the other.
		activity.items.addAll(section.entries);
		VideoActivity.dismissLoading();
		VideoActivity.loadComments(activity);
	}
	
	@Override
	public final void onFailure(int requestCode, Object data) {
		CommonUtils.showToastRes(activity, R.string.network_is_not_work);
		VideoActivity.dismissLoading();
	}
}
