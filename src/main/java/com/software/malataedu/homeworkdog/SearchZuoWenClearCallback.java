/*
 * Runs after the server clears the search history. It empties the activity's hotWords, hands the
 * empty list to suggestionAdapter and shows a success toast. Failure does nothing visible.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.util.ToastUtil;

final class SearchZuoWenClearCallback implements HomeworkApi.ApiCallback {
	
	final SearchZuoWenActivity activity;
	
	SearchZuoWenClearCallback(SearchZuoWenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
		activity.hotWords.clear();
		activity.suggestionAdapter.setItems(activity.hotWords);
		ToastUtil.show(activity, "清除历史记录成功！");
	}

	@Override
	public void onFailure(int requestCode, Object obj) {
	}

}
