/*
 * Wraps a caller's ApiCallback so the caller gets parsed data rather than raw JSON. With a null
 * caller, nothing is parsed and both outcomes are dropped.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns the success JSON into a ResultData with parseUserAuthor. Failures are forwarded as is.
 */
final class CityCallback implements ApiCallback {
    private final ApiCallback callback;
    
    CityCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast requires the success data to be a JSONObject; any other type throws
            // ClassCastException here.
            ResultData result = HomeworkApi.parseUserAuthor((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
