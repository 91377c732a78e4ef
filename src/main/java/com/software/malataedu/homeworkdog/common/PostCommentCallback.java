/*
 * Turns a successful comment post response into a QuestionItem with HomeworkApi.parseReply for the
 * wrapped callback, showing a failure toast on the given activity when the response is empty;
 * failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;
import android.util.Log;

import com.software.malataedu.homeworkdog.R;

import org.json.JSONObject;

final class PostCommentCallback implements HomeworkApi.ApiCallback{
	final private HomeworkApi.ApiCallback callback;
	final private Activity activity;
	PostCommentCallback(HomeworkApi.ApiCallback callback, Activity activity){
		this.callback = callback;
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Object responseObj) {
		if(callback != null){
			Log.d("dbg", "postComment=="+responseObj);
			// A null success response shows the answer_question_failed toast, and the wrapped
			// callback then gets neither onSuccess nor onFailure.
			if(responseObj == null){
				CommonUtils.showToast(activity, R.string.answer_question_failed);
			} else {
				QuestionItem result = HomeworkApi.parseReply((JSONObject)responseObj);
				callback.onSuccess(statusCode, result);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Object errorInfo) {
		if (callback != null) {
			callback.onFailure(statusCode, errorInfo);
		} 
	}
}
