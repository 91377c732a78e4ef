/*
 * Opens PreviewBitmapActivity for a question's image. It passes the image field as the "image_url"
 * extra and starts the activity from the owning ResponseListAdapter's context.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

final class ImagePreviewClickListener implements View.OnClickListener {
	final ResponseListAdapter owner;
	private final StatusTextHelper question;

	ImagePreviewClickListener(ResponseListAdapter owner, StatusTextHelper question) {
		this.owner = owner;
		this.question = question;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("image_url", question.image);
		intent.setClass(owner.context, PreviewBitmapActivity.class);
		owner.context.startActivity(intent);
	}
}
