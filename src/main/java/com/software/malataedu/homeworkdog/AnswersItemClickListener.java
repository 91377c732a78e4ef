/*
 * Opens a detail screen for a tapped MyAnswersActivity row, using the id stored in the row tag.
 * urlType 0 opens AnswerDetailActivity with answer_id under request 20481. urlType 5 opens
 * SomeonePostActivity with post_id under 20483. Other types start nothing.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.AdapterView;
import android.view.View;

final class AnswersItemClickListener implements AdapterView.OnItemClickListener {
	final MyAnswersActivity activity;

	AnswersItemClickListener(MyAnswersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// shift past the list header (activity_myxxxx's RefreshListView)
		position--;
		if (activity.urlType == 0) {
			// The tag holds the id as a String, so it is parsed back. A non-numeric tag would
			// throw NumberFormatException.
			int answerId = Integer.valueOf(view.getTag().toString());

			Intent intent = new Intent();
			// item carries the header-adjusted position, so the first data row sends 0.
			intent.putExtra("item", position);
			intent.putExtra("answer_id", answerId);
			intent.setClass(activity, AnswerDetailActivity.class);
			activity.startActivityForResult(intent, 20481);
		} else if (5 == activity.urlType) {
			int questionId = Integer.valueOf(view.getTag().toString());

			Intent intent = new Intent();
			intent.putExtra("item", position);
			intent.putExtra("post_id", questionId);
			intent.setClass(activity, SomeonePostActivity.class);
			activity.startActivityForResult(intent, 20483);
		}
	}
}
