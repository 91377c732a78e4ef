/*
 * Sits between the HTTP layer and a caller's ApiCallback and parses a successful JSON response
 * before the caller sees it. A null caller means neither outcome is parsed or passed on.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns the success JSON into a ResultData with parseKeyValues. Errors are passed on unchanged.
 */
final class CityListCallback implements ApiCallback {
    private final ApiCallback callback;
    
    CityListCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // A success payload that is not a JSONObject fails at this cast before parsing starts.
            ResultData result = HomeworkApi.parseKeyValues((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
