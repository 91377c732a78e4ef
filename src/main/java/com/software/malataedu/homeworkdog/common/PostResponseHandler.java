package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class PostResponseHandler extends AsyncHttpResponseHandler {
	private final HomeworkApi.ApiCallback callback;

	PostResponseHandler(HomeworkApi.ApiCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code, Header[] headers, byte[] response) {
		Log.d("QAAsyncHttp", "post onSuccess code = " + code);
		// The body is handed on as JSON; the loading dialog is dismissed after the callback.
		if (callback != null && !HomeworkApi.initPending) {
			callback.onSuccess(code, HomeworkApi.parseJsonResponse(response));
		}
		HomeworkApi.dismissDialog();
	}

	@Override
	public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
		// The dialog is dismissed first; the decoded error body goes to the callback.
		HomeworkApi.dismissDialog();
		Log.d("QAAsyncHttp", "post onFailure code = " + code);
		// A null Throwable throws here, before the callback is reached.
		error.printStackTrace();
		if (callback != null && !HomeworkApi.initPending)
			callback.onFailure(code, HomeworkApi.decodeResponse(response));
	}
}
