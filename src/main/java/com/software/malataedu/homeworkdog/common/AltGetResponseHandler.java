package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Like GetResponseHandler, but it also logs the parsed JSON and dismisses the loading dialog
 * after each response.
 */
final class AltGetResponseHandler extends AsyncHttpResponseHandler {
    
    private final ApiCallback callback;
    
    AltGetResponseHandler(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            byte[] response) {
        Log.d("QAAsyncHttp", "get onSuccess code = " + statusCode +", mCancelResponse = "+HomeworkApi.mCancelResponse);
        // mCancelResponse is a shared static flag, so while it is set every response handled here
        // is dropped, not only one request's.
        if(callback != null && !HomeworkApi.mCancelResponse) {
            JSONObject jsonObject = HomeworkApi.parseJsonResponse(response);
            if(jsonObject != null) {
              Log.i("wj",jsonObject.toString());
                callback.onSuccess(statusCode, jsonObject);
            } else {
                // A body that does not parse as JSON is reported as a failure with
                // decodeResponse's result, even though the HTTP status was a success.
                callback.onFailure(statusCode, HomeworkApi.decodeResponse(response));
            }
        }
        // Runs whether or not the callback ran or the body parsed.
        HomeworkApi.dismissDialog();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            byte[] responseBody,
            Throwable e) {
      // On failure, the dialog is dismissed first, before the cancel flag is checked.
      HomeworkApi.dismissDialog();
        Log.d("QAAsyncHttp", "get onFailure code = " + statusCode + "error = " + e.getMessage());
        // The stack trace is printed on every failure, whatever the cancel flag holds.
        e.printStackTrace();
        // When mCancelResponse is set, the callback is skipped but the dialog is still dismissed.
        if(callback != null && !HomeworkApi.mCancelResponse) {
          callback.onFailure(statusCode, HomeworkApi.decodeResponse(responseBody));
        }
    }
}
