package com.software.malataedu.homeworkdog.common;

import android.util.Log;

final class PutResponseHandler extends com.a.a.a.f {
	private final HomeworkApi.ApiCallback callback;

	PutResponseHandler(HomeworkApi.ApiCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void a(int code, byte[] response) {
		Log.d("QAAsyncHttp", "put onSuccess code = " + code);

		// This handler works like the POST handler. Success is reported only while initPending is
		// false, and the flag is set afterwards.
		if (callback != null && !HomeworkApi.initPending) {
			callback.onSuccess(code, HomeworkApi.decodeResponse(response));
		}
		HomeworkApi.markInitPending();
	}

	@Override
	public void a(int statusCode, byte[] response, Throwable error) {
		// The flag is set before the check below, so that check sees the new state.
		HomeworkApi.markInitPending();
		Log.d("QAAsyncHttp", "put onFailure code = " + statusCode);
		// A null Throwable throws before the callback runs.
		error.printStackTrace();
		if (callback != null && !HomeworkApi.initPending) {
			callback.onFailure(statusCode, HomeworkApi.parseJsonResponse(response));
		}
	}
}
