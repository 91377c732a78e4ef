/*
 * Handles the task-list response: it stores the returned list on the activity, builds a new
 * expandable adapter over it, installs that adapter on the task list and expands every group so
 * all tasks show at once.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;

import com.software.malataedu.homeworkdog.adapter.TaskExpandableAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.ArrayList;

final class MyTaskLoadCallback implements HomeworkApi.ApiCallback {

	final MyTaskActivity activity;
	
	MyTaskLoadCallback(MyTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		// The response must be an ArrayList; it replaces the activity's tasks, which the sign-in
		// callback later indexes into.
		activity.tasks = (ArrayList) data;
		
		Log.i("wj", "beans.size" + activity.tasks.size());
		activity.taskAdapter = new TaskExpandableAdapter(activity, activity.tasks, activity);
		activity.taskList.setAdapter(activity.taskAdapter);
		
		for (int i = 0; i < activity.taskAdapter.getGroupCount(); i++) {
			activity.taskList.expandGroup(i);
		}
	}

	@Override
	public void onFailure(int statusCode, Object data) {
	}

}
