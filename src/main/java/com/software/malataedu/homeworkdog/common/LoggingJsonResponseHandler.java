package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Like JsonResponseHandler, but it also logs the parsed JSON and calls markInitPending after each
 * response.
 */
final class LoggingJsonResponseHandler extends com.a.a.a.f {
    
    private final ApiCallback callback;
    
    LoggingJsonResponseHandler(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void a(int statusCode,
            byte[] response) {
        Log.d("QAAsyncHttp", "get onSuccess code = " + statusCode +", mCancelResponse = "+HomeworkApi.mCancelResponse);
        if(callback != null && !HomeworkApi.mCancelResponse) {
            JSONObject jsonObject = HomeworkApi.parseJsonResponse(response);
            if(jsonObject != null) {
              Log.i("wj",jsonObject.toString());
                callback.onSuccess(statusCode, jsonObject);
            }
        }
        // Runs whether or not the callback ran or the body parsed.
        HomeworkApi.markInitPending();
    }

    @Override
    public final void a(int statusCode,
            byte[] responseBody,
            Throwable e) {
      // On failure, markInitPending runs first, before the cancel flag is checked.
      HomeworkApi.markInitPending();
        Log.d("QAAsyncHttp", "get onFailure code = " + statusCode + "error = " + e.getMessage());
        e.printStackTrace();
        // When mCancelResponse is set, the callback is skipped but the pending mark still happens.
        if(callback != null && !HomeworkApi.mCancelResponse) {
          callback.onFailure(statusCode, HomeworkApi.decodeResponse(responseBody));
        }
    }
}
