/*
 * Opens the detail screen for a tapped favorite, reading the Integer id that
 * MyFavoriteItemRenderer stored as the row tag. The page type decides the target: post goes to
 * SomeonePostActivity with post_id (request 20483), and question goes to QuestionDetailActivity
 * with question_id (request 20482).
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MyFavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MyFavoriteActivity.FavoritePage holder;

	MyFavoriteItemClickListener(MyFavoriteActivity.FavoritePage holder) {
		this.holder = holder;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int itemId = (Integer) view.getTag();

		Intent intent = null;
		int requestCode = 0;

		if (holder.type.equals("post")) {
			intent = new Intent();
			intent.putExtra("item", position);
			intent.putExtra("post_id", itemId);
			intent.setClass(holder.context, SomeonePostActivity.class);
			requestCode = 20483;
		} else if (holder.type.equals("question")) {
			intent = new Intent();
			intent.putExtra("item", position);
			intent.putExtra("question_id", itemId);
			intent.setClass(holder.context, QuestionDetailActivity.class);
			requestCode = 20482;
		}

		// Any other type leaves intent null, so nothing starts.
		if (null != intent) {
			holder.activity.startActivityForResult(intent, requestCode);
		}
	}
}
