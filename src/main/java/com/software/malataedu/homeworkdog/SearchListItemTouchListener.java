/*
 * Opens the detail page when a finger lifts from a search result's web view. It reads the
 * ExtraInfo tag set by SearchListItemFactory and builds the same JSON and "data" extra as
 * SearchListItemClickListener. It starts IntelligentSearchQuestionActivity from the factory's
 * activity.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.software.malataedu.homeworkdog.common.ExtraInfo;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchListItemTouchListener implements View.OnTouchListener {

	final SearchListItemFactory itemFactory;

	SearchListItemTouchListener(SearchListItemFactory itemFactory) {
		this.itemFactory = itemFactory;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction()) {// 抬起手指时打开详情
			ExtraInfo obj = (ExtraInfo) v.getTag();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("question", obj.title);
				json.accumulate("answer", obj.url);
				json.accumulate("id", obj.count);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(itemFactory.activity,
					IntelligentSearchQuestionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", HomeworkApi.parseFaq(json));
			intent.putExtras(bundle);
			itemFactory.activity.startActivity(intent);
		}
		// Returning false leaves the event unconsumed, so the web view still gets its own touch
		// handling for every action.
		return false;
	}

}
