/*
 * Handles results raised from message rows by type. A String is previewed as an image URL, and a
 * RelativeLayout is handed to a RecordPlayer for playback. The player is created on first use in
 * the activity's pollTask field and reused while that field stays set.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.Callbacks;

final class MessagesResultCallback implements Callbacks.ResultCallback {
	final MyMessagesActivity activity;

	MessagesResultCallback(MyMessagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		if (result instanceof String) {
			String path = (String) result;

			if (null != path) {
				Intent previewIntent = new Intent();
				previewIntent.putExtra("image_url", path);
				previewIntent.setClass(activity, PreviewBitmapActivity.class);
				activity.startActivity(previewIntent);
			}
		} else if (result instanceof RelativeLayout) {
			if (null == activity.pollTask) {
				activity.pollTask = new RecordPlayer();
			}
			activity.pollTask.play(activity.context, (RelativeLayout) result);
		}
	}
}
