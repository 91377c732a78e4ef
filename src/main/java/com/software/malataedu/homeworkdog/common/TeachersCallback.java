/*
 * Sits between the request layer and a caller. With a null wrapped callback, neither parsing nor
 * delivery happens for either outcome.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parseTeacherList into a ResultData. Failures are forwarded
 * unchanged.
 */
final class TeachersCallback implements ApiCallback {
    private final ApiCallback callback;
    
    TeachersCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // Needs a JSONObject payload, otherwise the cast throws ClassCastException. The caller
            // gets the received statusCode together with the parsed ResultData.
            ResultData result = HomeworkApi.parseTeacherList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
