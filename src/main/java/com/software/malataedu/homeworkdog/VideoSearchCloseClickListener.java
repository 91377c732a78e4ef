/*
 * Hides the soft keyboard and then closes the video search activity.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class VideoSearchCloseClickListener implements View.OnClickListener {
	final VideoSearchActivity activity;

	VideoSearchCloseClickListener(VideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CommonUtils.hideSoftInput(activity);
		activity.finish();
	}
}
