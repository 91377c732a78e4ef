/*
 * Opens the detail screen that matches the type of a tapped row on SomeoneDataActivity. An
 * AnswerItem opens AnswerDetailActivity with answer_id. A StatusTextHelper opens
 * QuestionDetailActivity with question_id. A ScoreRecord opens SomeonePostActivity with post_id.
 * Each uses its own request code, so the activity's result handling can tell them apart.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.ScoreRecord;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

final class SomeoneDataItemClickListener implements AdapterView.OnItemClickListener {
	
	final SomeoneDataActivity activity;
	
	SomeoneDataItemClickListener(SomeoneDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int code = 0;
		Intent intent = null;
		Object object = parent.getItemAtPosition(position);
		if (object instanceof AnswerItem) {
			code = 20481;
			AnswerItem answer = (AnswerItem) object;
			intent = new Intent();
			intent.putExtra("answer_id", answer.answerId);
			intent.setClass(activity.context, AnswerDetailActivity.class);
		} else if (object instanceof StatusTextHelper) {
			code = 20482;
			StatusTextHelper question = (StatusTextHelper) object;
			intent = new Intent();
			intent.putExtra("question_id", question.id);
			intent.setClass(activity.context, QuestionDetailActivity.class);
		} else if (object instanceof ScoreRecord) {
			code = 20483;
			ScoreRecord post = (ScoreRecord) object;
			intent = new Intent();
			intent.putExtra("post_id", post.id);
			intent.setClass(activity.context, SomeonePostActivity.class);
		}
		// Any other item type, including null, leaves intent null, and nothing is started.
		if (intent != null) {
			activity.startActivityForResult(intent, code);
		}
	}

}
