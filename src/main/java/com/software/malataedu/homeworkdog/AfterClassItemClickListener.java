/*
 * Opens the post screen for a tapped list row. It passes the row index and the post id read from
 * the row view's tag, and starts the screen for a result.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AfterClassItemClickListener implements AdapterView.OnItemClickListener {
	final AfterClassActivity activity;

	AfterClassItemClickListener(AfterClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position is shifted down by one, so a tap on position 3 sends item 2 and position 0
		// sends -1.
		intent.putExtra("item", position - 1);
		// The cast requires each row view's tag to be an Integer; a tag of any other type throws
		// ClassCastException.
		intent.putExtra("post_id", ((Integer) view.getTag()));
		intent.setClass(activity.context, SomeonePostActivity.class);
		activity.startActivityForResult(intent, 20483);
	}
}
