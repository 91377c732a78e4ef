package com.software.malataedu.homeworkdog.common;

import android.util.Log;

final class PostResponseHandler extends com.a.a.a.f {
	private final HomeworkApi.ApiCallback callback;

	PostResponseHandler(HomeworkApi.ApiCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void a(int code, byte[] response) {
		Log.d("QAAsyncHttp", "post onSuccess code = " + code);
		// The callback fires only while HomeworkApi.initPending is false, and markInitPending runs
		// after it, so the flag state seen here is the one left by earlier responses.
		if (callback != null && !HomeworkApi.initPending) {
			callback.onSuccess(code, HomeworkApi.decodeResponse(response));
		}
		HomeworkApi.markInitPending();
	}

	@Override
	public void a(int code, byte[] response, Throwable error) {
		// Here markInitPending runs before the check, so the initPending test below sees the flag
		// it just set and not its earlier state.
		HomeworkApi.markInitPending();
		Log.d("QAAsyncHttp", "post onFailure code = " + code);
		// A null Throwable throws here, before the callback is reached.
		error.printStackTrace();
		if (callback != null && !HomeworkApi.initPending)
			callback.onFailure(code, HomeworkApi.parseJsonResponse(response));
	}
}
