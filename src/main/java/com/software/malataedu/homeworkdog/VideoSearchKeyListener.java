/*
 * Starts a new video search when Enter is released in the search field. It uses the same
 * reset-then-search steps as the search button.
 */
package com.software.malataedu.homeworkdog;

import android.view.KeyEvent;
import android.view.View;

import com.thirdparty.common.util.text.StringUtils;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class VideoSearchKeyListener implements View.OnKeyListener {
	final VideoSearchActivity activity;

	VideoSearchKeyListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean prevent = false;
		// Only the release of Enter acts. The Enter press and all other keys return false, so the
		// view handles them as usual.
		if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			activity.query = activity.searchInput.getText().toString();
			if ((activity.query == null) || (StringUtils.isEmpty(activity.query))) {
				CommonUtils.showToast(activity, R.string.input_content_is_empty);
			} else {
				activity.hasNext = true;
				activity.pageIndex = 0;
				activity.items.clear();
				if (activity.searchAdapter != null) {
					activity.searchAdapter.notifyDataSetChanged();
				}
				VideoSearchActivity.search(activity, activity.query);
			}
			// A released Enter is consumed even when the query is empty and only the toast is
			// shown.
			prevent = true;
		} 
		return prevent;
	}
}
