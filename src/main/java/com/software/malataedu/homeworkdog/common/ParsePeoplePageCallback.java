package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parsePeoplePage and passes on the ResultBean. Failures pass
 * through untouched.
 */
final class ParsePeoplePageCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParsePeoplePageCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast assumes the success data is a JSONObject.
            ResultBean result = HomeworkApi.parsePeoplePage((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
