/*
 * Opens PreviewBitmapActivity with the full answer image, item.answerImage, under "image_url".
 * AnswerListAdapter attaches it to the extend icon that shows the answer thumbnail.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

final class CommentAvatarClickListener implements View.OnClickListener {
	final AnswerListAdapter adapter;
	private final AnswerItem item;

	CommentAvatarClickListener(AnswerListAdapter adapter, AnswerItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("image_url", this.item.answerImage);
		intent.setClass(adapter.context, PreviewBitmapActivity.class);
		adapter.context.startActivity(intent);
	}
}
