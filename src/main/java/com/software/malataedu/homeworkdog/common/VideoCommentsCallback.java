/*
 * Sits between the request layer and a caller. When the wrapped callback is null, neither outcome
 * is parsed or delivered.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Turns a successful JSON response into a ResultData with parseCommentList. Failures are forwarded
 * unchanged.
 */
final class VideoCommentsCallback implements ApiCallback {
    private final ApiCallback callback;
    
    VideoCommentsCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast needs a JSONObject payload and throws ClassCastException otherwise. The
            // caller receives the original statusCode alongside the parsed ResultData.
            ResultData result = HomeworkApi.parseCommentList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
