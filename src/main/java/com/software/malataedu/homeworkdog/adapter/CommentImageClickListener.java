/*
 * Opens PreviewBitmapActivity with the question's full image, item.image, under "image_url".
 * AnswerListAdapter attaches it to the subject icon that shows the thumbnail, and the activity is
 * started through the adapter's context.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

final class CommentImageClickListener implements View.OnClickListener {
	final AnswerListAdapter adapter;
	private final AnswerItem item;

	CommentImageClickListener(AnswerListAdapter adapter, AnswerItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("image_url", this.item.image);
		intent.setClass(adapter.context, PreviewBitmapActivity.class);
		adapter.context.startActivity(intent);
	}

}
