package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parsePeoplePage, as ParsePeoplePageCallback does. Failures
 * pass through.
 */
final class ParsePeoplePageCallback2 implements ApiCallback {
    private final ApiCallback callback;
    
    ParsePeoplePageCallback2(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // data must be a JSONObject, or the cast throws.
            ResultBean result = HomeworkApi.parsePeoplePage((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
