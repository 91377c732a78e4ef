/*
 * Opens IntelligentSearchQuestionActivity for a tapped search result. The item's title, url and
 * count go into a JSON object under question, answer and id. HomeworkApi.parseFaq turns that
 * object into the serializable "data" extra.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.ExtraInfo;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能搜索列表点击结果动作
 * 
 */
final class SearchListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchListActivity activity;
	
	SearchListItemClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView arg0, View view, int index, long arg3) {
		// shift past the list header (activity_myxxxx's RefreshListView)
		index--;
		// After the shift, position 1 reads the first element of searchData.list.
		ExtraInfo obj = (ExtraInfo) activity.searchData.list.get(index);
		JSONObject json = new JSONObject();
		try {
			json.accumulate("question", obj.title);
			json.accumulate("answer", obj.url);
			json.accumulate("id", obj.count);
		} catch (JSONException e) {
			// A JSON error is only printed. parseFaq still receives whatever keys were added
			// before the failure.
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, IntelligentSearchQuestionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", HomeworkApi.parseFaq(json));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
