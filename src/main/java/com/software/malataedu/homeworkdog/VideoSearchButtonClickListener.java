/*
 * Starts a new video search from the search button using the current text of the search field.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.thirdparty.common.util.text.StringUtils;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class VideoSearchButtonClickListener implements View.OnClickListener {
	final VideoSearchActivity activity;

	VideoSearchButtonClickListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.query = activity.searchInput.getText().toString();
		// An empty query shows a toast and leaves the earlier results and paging state untouched.
		if ((activity.query == null) || (StringUtils.isEmpty(activity.query))) {
			CommonUtils.showToast(activity, R.string.input_content_is_empty);
		} else {
			// Paging is reset to the first page and old rows are cleared and redrawn, so the new
			// results are not appended to the last query's.
			activity.hasNext = true;
			activity.pageIndex = 0;
			activity.items.clear();
			if (activity.searchAdapter != null) {
				activity.searchAdapter.notifyDataSetChanged();
			}
			VideoSearchActivity.search(activity, activity.query);
		}
	}
}
