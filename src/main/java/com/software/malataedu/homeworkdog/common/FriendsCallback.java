/*
 * Same shape as FollowersCallback, which runs the same parser, so both hand their caller the same
 * kind of ResultData. A null wrapped callback silences both outcomes.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parsePeopleList and passes on the ResultData. Failures pass
 * through untouched.
 */
final class FriendsCallback implements ApiCallback {
    private final ApiCallback callback;
    
    FriendsCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast throws ClassCastException if the payload is not a JSONObject. The
            // statusCode given to the caller is the one received, not anything taken from the
            // parsed body.
            ResultData result = HomeworkApi.parsePeopleList((JSONObject)data);
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
