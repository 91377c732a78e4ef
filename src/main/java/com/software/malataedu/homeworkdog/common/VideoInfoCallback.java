package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Converts the success JSON into a Section with parseCourseInfo. Failures pass straight
 * through.
 */
final class VideoInfoCallback implements ApiCallback {
    private final ApiCallback callback;
    
    VideoInfoCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        // With no receiver the payload is never parsed, so a non-JSONObject value throws only when
        // someone is listening.
        if(callback != null) {
            // The receiver gets a Section, and data must be a JSONObject.
            Section classInfo = HomeworkApi.parseCourseInfo((JSONObject)data);
            callback.onSuccess(statusCode, classInfo);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) {
            // The error object is forwarded as it came, with no parsing.
            callback.onFailure(statusCode, error);
        }
    }
}
