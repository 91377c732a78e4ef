/*
 * Opens the detail screen for a tapped example-question row of the video list, passing its
 * position and label.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.TripleText;

final class CommentItemClickListener
															implements AdapterView.OnItemClickListener {
	
	final VideoActivity activity;
	
	CommentItemClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int pos, long id) {
	// Rows at or past items.size(), the header and the comments, are ignored, as are taps that
	// isDoubleClick reports as repeats.
	if(pos < activity.items.size()&&!CommonUtils.isDoubleClick()) {
		TripleText item = (TripleText) activity.items.get(pos);
			
		Intent intent = new Intent();
		intent.putExtra("item",pos);
		intent.putExtra("vquestion_id", item.label);
		intent.setClass(activity, VideoQuestionDetailActivity.class);
		activity.startActivity(intent);
	}
	}
}
