/*
 * Merges a page of question data into the preview activity, then updates its send panel and title
 * and hides the keyboard. questionType counts the successful loads and decides how the next
 * response is merged.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.PageResult;

import java.util.ArrayList;

final class PreviewBitmapForQuestionDataCallback implements HomeworkApi.ApiCallback {

	final PreviewBitmapForQuestionActivity activity;
	
	PreviewBitmapForQuestionDataCallback(PreviewBitmapForQuestionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		PageResult result = (PageResult) data;
		PageResult questionData = activity.questionData;
		// The first response (questionType 0) with existing data copies every field and replaces
		// extras and items; later ones only append extras; with no data yet, the response is taken
		// as it is. With two loads, the first copies and sets questionType to 1, and the second
		// appends its extras.
		if (null != questionData && 0 != activity.questionType) {
			questionData.extras.addAll(result.extras);
		} else if (null != questionData) {
			questionData.index = result.index;
			questionData.total = result.total;
			questionData.hasMore = result.hasMore;
			
			questionData.empty = result.empty;
			questionData.refreshing = result.refreshing;
			questionData.loaded = result.loaded;
			
			questionData.detail = result.detail;
			questionData.extras.clear();
			questionData.extras.addAll(result.extras);
			
			// A null items list in the response leaves the current items untouched.
			if (null != result.items) {
				if (null == questionData.items) {
					questionData.items = new ArrayList<>();
				} else {
					questionData.items.clear();
				}
				questionData.items.addAll(result.items);
			}
		} else {
			activity.questionData = result;
		}
		
		// Sending is enabled only while the response reports more.
		activity.sendEnabled = result.hasMore;
		activity.questionType++;
		activity.showSendPanel();
		
		// detail must be set after the merge, since its title is read on every success path.
		activity.titleView.setText(activity.questionData.detail.title);
		activity.hideKeyboard();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		CommonUtils.showToast(activity.context, R.string.network_is_not_work);
		activity.hideKeyboard();
	}
	
}
