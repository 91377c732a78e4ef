/*
 * Bridges the loopj async HTTP client to ApiCallback: HomeworkApi parses the raw response bytes to
 * JSON and they are handed on. Any failure, including an unparsable success body, reaches
 * onFailure with the decoded body. The static HomeworkApi.mCancelResponse flag is shared by every
 * handler; while it is true, responses are still logged but no callback runs.
 */
package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

final class GetResponseHandler extends AsyncHttpResponseHandler {
    
    private final ApiCallback callback;
    
    GetResponseHandler(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            byte[] response) {
        Log.d("QAAsyncHttp", "get onSuccess code = " + statusCode +", mCancelResponse = "+HomeworkApi.mCancelResponse);
        // The flag is read at delivery time, so setting it after a request has started still
        // suppresses that request's result.
        if(callback != null && !HomeworkApi.mCancelResponse) {
            JSONObject jsonObject = HomeworkApi.parseJsonResponse(response);
            // If the body does not parse, onFailure is called with the decoded body instead.
            if(jsonObject != null) {
                callback.onSuccess(statusCode, jsonObject);
            } else {
                callback.onFailure(statusCode, HomeworkApi.decodeResponse(response));
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody,
            Throwable e) {
        Log.d("QAAsyncHttp", "get onFailure code = " + statusCode + " error = " + e.getMessage());
        e.printStackTrace();
        if(callback != null && !HomeworkApi.mCancelResponse) callback.onFailure(statusCode, HomeworkApi.decodeResponse(responseBody));
    }
}
