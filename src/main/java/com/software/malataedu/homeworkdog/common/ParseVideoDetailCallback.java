package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Converts the success JSON into a ClassInfo with parseVideoDetail. Failures pass straight
 * through.
 */
final class ParseVideoDetailCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParseVideoDetailCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The receiver gets a ClassInfo, and data must be a JSONObject.
            ClassInfo classInfo = HomeworkApi.parseVideoDetail((JSONObject)data);
            callback.onSuccess(statusCode, classInfo);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) {
            callback.onFailure(statusCode, error);
        }
    }
}
