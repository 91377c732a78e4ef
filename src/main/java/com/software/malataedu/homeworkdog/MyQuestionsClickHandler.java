/*
 * Handles results raised from MyQuestionsActivity rows by type. A String is previewed as an image,
 * an Integer opens that user's SomeoneDataActivity, and a RelativeLayout is played through a
 * RecordPlayer that is created on first use and kept in requestTask.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.Callbacks;

final class MyQuestionsClickHandler implements Callbacks.ResultCallback {
	final MyQuestionsActivity activity;

	MyQuestionsClickHandler(MyQuestionsActivity activity) {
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
		} else if (result instanceof Integer) {
			int userId = (Integer) result;

			// A user id of -1 opens nothing. This start, unlike a row click, asks for no result.
			if (-1 != userId) {
				Intent intent = new Intent();
				intent.putExtra("user_id", userId);
				intent.setClass(activity, SomeoneDataActivity.class);
				activity.startActivity(intent);
			}
		} else if (result instanceof RelativeLayout) {
			if (null == activity.requestTask) {
				activity.requestTask = new RecordPlayer();
			}
			activity.requestTask.play(activity.context, (RelativeLayout) result);
		}
	}
}
