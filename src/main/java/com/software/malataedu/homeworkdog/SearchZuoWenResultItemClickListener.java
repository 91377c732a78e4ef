/*
 * Opens ZuoWenDetailsActivity for a tapped result and sends the item's title as the "id" extra.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.model.InfoBundle;

/**
 * 搜索结果显示监听事件
 * 
 */
final class SearchZuoWenResultItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchZuoWenResultAct activity;
	
	SearchZuoWenResultItemClickListener(SearchZuoWenResultAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted by one, so position 1 reads adapter item 0. The item must be an
		// InfoBundle.
		final InfoBundle item = (InfoBundle) activity.resultAdapter
				.getItem(position - 1);
		final Intent intent = new Intent(activity, ZuoWenDetailsActivity.class);
		intent.putExtra("id", item.title);
		activity.startActivity(intent);
	}

}
