/*
 * Handles item clicks on a list in AnswerDetailActivity by doing nothing, and no shown code reads
 * the stored activity.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;
import android.widget.AdapterView;

final class AnswerDetailItemClickListener
		implements AdapterView.OnItemClickListener {

	final AnswerDetailActivity activity;

	AnswerDetailItemClickListener(AnswerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击列表项不做处理
	}
}
