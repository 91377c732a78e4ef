/*
 * Opens SomeoneDataActivity for the user behind a help-list question, passing item.userId as
 * "user_id". HelpAdapter attaches it to the row's head image.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.SomeoneDataActivity;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class UserClickListener implements View.OnClickListener {
	final HelpAdapter adapter;
	private final QuestionItem item;

	UserClickListener(HelpAdapter adapter, QuestionItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, SomeoneDataActivity.class);
		intent.putExtra("user_id", this.item.userId);
		adapter.context.startActivity(intent);
	}

}
