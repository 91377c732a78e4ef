package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

final class PutResponseHandler extends AsyncHttpResponseHandler {
	private final HomeworkApi.ApiCallback callback;

	PutResponseHandler(HomeworkApi.ApiCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code, Header[] headers, byte[] response) {
		Log.d("QAAsyncHttp", "put onSuccess code = " + code);

		// This handler works like the POST handler: JSON to the callback, then the dialog closes.
		if (callback != null && !HomeworkApi.initPending) {
			callback.onSuccess(code, HomeworkApi.parseJsonResponse(response));
		}
		HomeworkApi.dismissDialog();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		// The dialog is dismissed first; the decoded error body goes to the callback.
		HomeworkApi.dismissDialog();
		Log.d("QAAsyncHttp", "put onFailure code = " + statusCode);
		// A null Throwable throws before the callback runs.
		error.printStackTrace();
		if (callback != null && !HomeworkApi.initPending) {
			callback.onFailure(statusCode, HomeworkApi.decodeResponse(response));
		}
	}
}
