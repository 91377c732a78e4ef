/*
 * Opens SearchZuoWenResultAct for a tapped suggestion and passes the pair's second value as
 * "searchKey".
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.model.StringPair;

final class SearchZuoWenItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchZuoWenActivity activity;
	
	SearchZuoWenItemClickListener(SearchZuoWenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 gives index -1 and is ignored, as is any position past the adapter's count.
		// Position 1 maps to item 0.
		int index = position - 1;
		if (index < 0 || index >= activity.suggestionAdapter.getCount()) {
			return;
		}
		Intent intent = new Intent(activity, SearchZuoWenResultAct.class);
		StringPair bundle = (StringPair) activity.suggestionAdapter
				.getItem(index);
		intent.putExtra("searchKey", bundle.second);
		activity.startActivity(intent);
	}

}
