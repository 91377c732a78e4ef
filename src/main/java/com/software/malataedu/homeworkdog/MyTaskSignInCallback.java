/*
 * Reacts to a sign-in request for one task row. On success it credits the current user, marks the
 * row at the stored position as checked and refreshes the adapter; on failure it shows the
 * server's error message or a network notice.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;

import com.software.malataedu.homeworkdog.model.ListHolder;
import com.software.malataedu.homeworkdog.model.DetailInfo;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class MyTaskSignInCallback implements HomeworkApi.ApiCallback {

	final MyTaskActivity activity;
	/**
	 * Index into the items of the first group in activity.tasks, fixed when the callback is
	 * created.
	 */
	private final int position;
	
	MyTaskSignInCallback(final MyTaskActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CommonUtils.showToast((Context) activity, "签到成功!");
		
		// Each successful sign-in adds 5 to the current user's dadou count.
		AppSettings.currentUser.dadou += 5;
		
		((DetailInfo) ((ListHolder) activity.tasks.get(0)).items.get(position)).checked = true;
		activity.taskAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, Object data) {
		String error = (String) data;
		
		// A body containing "error" is parsed as JSON and its "error" field is shown; if parsing
		// fails, the exception is swallowed and no toast appears.
		if (error.contains("error")) {
			try {
				JSONObject json = new JSONObject(error);
				String msg = json.getString("error");
				CommonUtils.showToast((Context) activity, msg);
			} catch (JSONException ignored) { }
		} else {
			CommonUtils.showToast(activity, R.string.network_is_not_work);
		}
	}

}
