/*
 * Marks a help-list question as read and opens QuestionDetailActivity, passing its position as
 * "item" and its id as "question_id".
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.QuestionDetailActivity;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class QuestionClickListener2 implements View.OnClickListener {
	final HelpAdapter adapter;
	private final int position;
	private final QuestionItem item;

	QuestionClickListener2(HelpAdapter adapter, int position, QuestionItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// The flag is cleared on the element at the stored position in the shared list, while the
		// id comes from the captured item; the read mark goes away only when the row is bound
		// again.
		QuestionItem clickedItem = (QuestionItem) adapter.items.get(this.position);
		clickedItem.unread = false;
		Intent intent = new Intent(adapter.context, QuestionDetailActivity.class);
		intent.putExtra("item", this.position);
		intent.putExtra("question_id", this.item.id);
		adapter.context.startActivity(intent);
	}

}
