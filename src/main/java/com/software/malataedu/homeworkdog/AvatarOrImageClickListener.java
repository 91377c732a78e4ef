/*
 * Routes a tap result from a post row to another screen, started from the factory's activity. An
 * Integer opens that user's profile page with the id as user_id, and a String opens a full image
 * preview with the text as image_url.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class AvatarOrImageClickListener
		implements Callbacks.ResultCallback {

	final PostCommentViewFactory parent;

	AvatarOrImageClickListener(PostCommentViewFactory parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(Object result) {

		// Any other result type, including null, fails both checks and starts nothing.
		if (result instanceof Integer) {

			Intent intent = new Intent();
			intent.putExtra("user_id", (Integer) result);
			intent.setClass(parent.activity, SomeoneDataActivity.class);
			parent.activity.startActivity(intent);
		} else if (result instanceof String) {

			Intent intent = new Intent();
			intent.putExtra("image_url",
					(String) result);
			intent.setClass(parent.activity, PreviewBitmapActivity.class);
			parent.activity.startActivity(intent);
		}
	}
}
