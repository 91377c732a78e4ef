/*
 * Sits between the request layer and a caller's ApiCallback, turning the teacher-list JSON into a
 * ResultData before handing it on.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parseTeacherList, as TeachersCallback does. Failures
 * pass through as they are.
 */
final class ParseTeacherListCallback2 implements ApiCallback {
    private final ApiCallback callback;
    
    ParseTeacherListCallback2(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // Casting requires data to be a JSONObject; any other type throws ClassCastException.
            // Parsing is skipped entirely when there is no callback.
            ResultData result = HomeworkApi.parseTeacherList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    /**
     * The error object is not checked or converted; it reaches the wrapped callback as is.
     */
    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
