/*
 * Handles a click on a question row. It clears the unread mark on the adapter's item at the stored
 * position, then opens QuestionDetailActivity with that position as "item" and the question's id
 * as "question_id".
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.QuestionDetailActivity;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

final class QuestionClickListener implements View.OnClickListener {
	final ResponseListAdapter owner;
	private final int position;
	private final StatusTextHelper question;

	QuestionClickListener(ResponseListAdapter owner, int position, StatusTextHelper question) {
		this.owner = owner;
		this.position = position;
		this.question = question;
	}

	@Override
	public final void onClick(View view) {
		((StatusTextHelper) owner.items.get(position)).unread = false;
		Intent intent = new Intent();
		intent.putExtra("item", position);
		intent.putExtra("question_id", question.id);
		intent.setClass(owner.context, QuestionDetailActivity.class);
		owner.context.startActivity(intent);
	}
}
