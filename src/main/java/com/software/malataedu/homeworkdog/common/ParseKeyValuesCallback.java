package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns the success JSON into a ResultBean with parseKeyValues. Failures are forwarded as is.
 */
final class ParseKeyValuesCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParseKeyValuesCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // data must be a JSONObject, or the cast throws.
            ResultBean result = HomeworkApi.parseKeyValues((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
