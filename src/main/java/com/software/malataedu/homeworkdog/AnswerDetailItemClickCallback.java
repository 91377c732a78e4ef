/*
 * Handles clicks from the answer thread and acts on the runtime type of param. A QuestionItem
 * opens a profile, a String opens an image preview and a RelativeLayout plays a recording; any
 * other type is ignored.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;

final class AnswerDetailItemClickCallback implements Callbacks.ResultCallback {
	final AnswerDetailActivity activity;

	AnswerDetailItemClickCallback(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object param) {
		if (param instanceof QuestionItem) {
			final QuestionItem item = (QuestionItem) param;
			Intent intent = new Intent();
			// Identity "t" opens TeacherDetailActivity with the id under "teacherId"; any other
			// value, null included, opens SomeoneDataActivity under "user_id".
			if ("t".equals(item.identity)) {
				intent.putExtra("teacherId", item.userId);
				intent.setClass(activity.context,
						TeacherDetailActivity.class);
			} else {
				intent.putExtra("user_id", item.userId);
				intent.setClass(activity.context,
						SomeoneDataActivity.class);
			}
			activity.startActivity(intent);
		} else if (param instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) param);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		} else if (param instanceof RelativeLayout) {
			// One RecordPlayer is created on first use and kept on the activity for every later
			// playback.
			if (activity.recorder == null) {
				activity.recorder = new RecordPlayer();
			}
			activity.recorder.play(activity.context, (RelativeLayout) param);

		}
	}
}
