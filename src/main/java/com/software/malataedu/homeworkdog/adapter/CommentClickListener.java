/*
 * Marks an answer as read and opens SomeonePostActivity, passing its list position as "item" and
 * its id as "post_id".
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.SomeonePostActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

final class CommentClickListener implements View.OnClickListener {
	final AnswerListAdapter adapter;
	private final int position;
	private final AnswerItem item;

	CommentClickListener(AnswerListAdapter adapter, int position, AnswerItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// The flag is cleared on whatever element sits at the stored position in the shared list,
		// while the id comes from the captured item; the read mark disappears only when the row is
		// bound again.
		AnswerItem clickedItem = (AnswerItem) adapter.items.get(this.position);
		clickedItem.answerUnread = false;
		Intent intent = new Intent();
		intent.putExtra("item", this.position);
		intent.putExtra("post_id", this.item.id);
		intent.setClass(adapter.context, SomeonePostActivity.class);
		adapter.context.startActivity(intent);
	}

}
