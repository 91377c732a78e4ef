/*
 * Clears the search field and the activity's copy of its text.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class VideoSearchClearClickListener implements View.OnClickListener {
	final VideoSearchActivity activity;

	VideoSearchClearClickListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.inputText="";
		activity.searchInput.setText("");
	}
}
