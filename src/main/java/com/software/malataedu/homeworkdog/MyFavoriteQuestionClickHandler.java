package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class MyFavoriteQuestionClickHandler implements Callbacks.ResultCallback {
	final MyFavoriteItemRenderer renderer;

	MyFavoriteQuestionClickHandler(MyFavoriteItemRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public final void onResult(Object result) {
		// An Integer opens SomeoneDataActivity with it as user_id under request 20482; a
		// String previews that image URL; other results are ignored.
		if (result instanceof Integer) {
			Intent intent = new Intent();
			intent.putExtra("user_id", (Integer) result);
			intent.setClass(renderer.holder.context,
					SomeoneDataActivity.class);
			renderer.holder.activity.startActivityForResult(intent, 20482);
		} else if (result instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) result);
			intent.setClass(renderer.holder.context,
					PreviewBitmapActivity.class);
			renderer.holder.activity.startActivity(intent);
		}
	}
}
