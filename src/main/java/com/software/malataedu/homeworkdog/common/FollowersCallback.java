/*
 * Sits between the request layer and a caller's callback. When the wrapped callback is null, both
 * outcomes are dropped and nothing is parsed.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parsePeopleList, as FriendsCallback does. Failures
 * pass through.
 */
final class FollowersCallback implements ApiCallback {
    private final ApiCallback callback;
    
    FollowersCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast throws ClassCastException if the success payload is not a JSONObject.
            // Parsing runs only when a callback is present.
            ResultData result = HomeworkApi.parsePeopleList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
