/*
 * Installs the hot-word list returned by the server on SearchZuoWenActivity. The response becomes
 * hotWords. The first response creates suggestionAdapter and attaches it to suggestionList, and
 * later responses only swap the items. Failure leaves the current list as it is.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

import com.software.malataedu.homeworkdog.adapter.SearchZuoWenAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.StringPair;

final class SearchZuoWenResultCallback implements HomeworkApi.ApiCallback {
	
	final SearchZuoWenActivity activity;
	
	SearchZuoWenResultCallback(SearchZuoWenActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object obj) {
		// The cast assumes the response object is an ArrayList of StringPair.
		activity.hotWords = (ArrayList<StringPair>) obj;
		if (activity.suggestionAdapter == null) {
			activity.suggestionAdapter = new SearchZuoWenAdapter(activity,
					activity.hotWords);
			activity.suggestionList.setAdapter(activity.suggestionAdapter);
		} else {
			activity.suggestionAdapter.setItems(activity.hotWords);
		}
	}

	@Override
	public void onFailure(int requestCode, Object obj) {
	}

}
