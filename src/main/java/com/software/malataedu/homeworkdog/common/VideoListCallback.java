/*
 * Wraps another ApiCallback so that it receives a parsed ResultData instead of raw JSON. A null
 * wrapped callback makes both methods do nothing, and in that case no parsing happens.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns a successful JSON response into a ResultData with parseVideoInfoList. Errors are forwarded
 * unchanged.
 */
final class VideoListCallback implements ApiCallback {
    private final ApiCallback callback;
    
    VideoListCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast throws ClassCastException if the success data is not a JSONObject.
            ResultData result = HomeworkApi.parseVideoInfoList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
