/*
 * Adapts an ApiCallback so that its receiver gets a UserInfo parsed by
 * HomeworkApi.parseUserProfile instead of raw JSON. Failures are forwarded unchanged.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

final class ParseDetailCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParseDetailCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast needs the success payload to be a JSONObject; anything else throws
            // ClassCastException before the wrapped callback runs. When there is no callback,
            // nothing is parsed.
            UserInfo userInfo = HomeworkApi.parseUserProfile((JSONObject)data);
            callback.onSuccess(statusCode, userInfo);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) {
            callback.onFailure(statusCode, error);
        }
    }
}
