package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns a successful JSON response into a ResultBean with parseInfoPage. Errors are forwarded
 * unchanged.
 */
final class ParseInfoPageCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParseInfoPageCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // data must be a JSONObject, or the cast throws.
            ResultBean result = HomeworkApi.parseInfoPage((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
