/*
 * Routes taps from inside a favorite post row, reaching the page and activity through the
 * renderer. An Integer opens SomeonePostActivity with it as post_id under request 20483, a String
 * is previewed as an image URL, and other results are ignored.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class MyFavoritePostClickHandler implements Callbacks.ResultCallback {
	final MyFavoriteItemRenderer renderer;

	MyFavoritePostClickHandler(MyFavoriteItemRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public final void onResult(Object result) {
		if (result instanceof Integer) {
			Intent intent = new Intent();
			intent.putExtra("post_id", (Integer) result);
			intent.setClass(renderer.holder.context, SomeonePostActivity.class);
			renderer.holder.activity.startActivityForResult(intent, 20483);
		} else if (result instanceof String) {
			Intent intent = new Intent();
			intent.putExtra("image_url", (String) result);
			intent.setClass(renderer.holder.context,
					PreviewBitmapActivity.class);
			renderer.holder.activity.startActivity(intent);
		}
	}
}
