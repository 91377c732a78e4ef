/*
 * Handles a click on a browse record. It builds a JSON object with the item's url under "question"
 * and its size under "id", converts it to a FAQ object through HomeworkApi.parseFaq, and passes
 * the result as the serializable "data" extra to IntelligentSearchQuestionActivity.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.software.malataedu.homeworkdog.IntelligentSearchQuestionActivity;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SearchRecordClickListener implements View.OnClickListener {
	final BrowseRecordAdapter adapter;
	private final ItemInfo item;

	SearchRecordClickListener(BrowseRecordAdapter adapter, ItemInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		JSONObject json = new JSONObject();
		// If accumulate rejects a value, the stack trace is printed and the code continues with
		// whatever fields were already added.
		try {
			json.accumulate("question", item.url);
			json.accumulate("id", item.size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(adapter.context,IntelligentSearchQuestionActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", HomeworkApi.parseFaq(json));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
