/*
 * Opens AnswerDetailActivity for a tapped answer in TeacherDetailActivity, passing the row
 * position and the answer id, and waits for a result under request code 20481.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.AnswerItem;

final class TeacherAnswerItemClickListener 
		implements AdapterView.OnItemClickListener {

	final TeacherDetailActivity activity;
	
	TeacherAnswerItemClickListener(TeacherDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The click position is used directly as the adapter index, so this list is read with no
		// header offset.
		AnswerItem item =
				(AnswerItem) activity.detailAdapter.getItem(position);
		
		Intent intent = new Intent();
		intent.putExtra("item", position);
		intent.putExtra("answer_id", item.answerId);
		intent.setClass(activity, AnswerDetailActivity.class);
		activity.startActivityForResult(intent, 20481);
	}
}
