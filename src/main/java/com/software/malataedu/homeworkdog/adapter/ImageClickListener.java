/*
 * Opens PreviewBitmapActivity with a help-list question's full image, item.image, under
 * "image_url". HelpAdapter attaches it to the row's thumbnail icon.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class ImageClickListener implements View.OnClickListener {
	final HelpAdapter adapter;
	private final QuestionItem item;

	ImageClickListener(HelpAdapter adapter, QuestionItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context, PreviewBitmapActivity.class);
		intent.putExtra("image_url", this.item.image);
		adapter.context.startActivity(intent);
	}

}
