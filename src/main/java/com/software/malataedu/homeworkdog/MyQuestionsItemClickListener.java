/*
 * Opens the detail screen for a tapped MyQuestionsActivity row, parsing the id from the row's
 * String tag. listType 4 opens SomeonePostActivity with post_id under request 20483. Every other
 * list type opens QuestionDetailActivity with question_id under 20482.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class MyQuestionsItemClickListener implements AdapterView.OnItemClickListener {
	final MyQuestionsActivity activity;

	MyQuestionsItemClickListener(MyQuestionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// shift past the list header (activity_myxxxx's RefreshListView)
		position--;
		int questionId = Integer.valueOf(view.getTag().toString());

		Log.d("MyQuestions onItemClick", "question_id = " + questionId);

		// A tag of -1 starts nothing. Both branches send the header-adjusted position as item, so
		// list position 1 sends 0.
		if (-1 != questionId) {
			Intent intent = new Intent();

			int requestCode = 0;
			if (4 == activity.listType) {
				intent.putExtra("item", position);
				intent.putExtra("post_id", questionId);
				intent.setClass(activity, SomeonePostActivity.class);
				requestCode = 20483;
			} else {
				intent.putExtra("item", position);
				intent.putExtra("question_id", questionId);
				intent.setClass(activity, QuestionDetailActivity.class);
				requestCode = 20482;
			}

			activity.startActivityForResult(intent, requestCode);
		}
	}
}
