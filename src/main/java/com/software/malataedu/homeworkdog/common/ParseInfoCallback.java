/*
 * Wraps an ApiCallback so that its receiver gets parsed question data rather than the raw JSON
 * body from the request.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Converts the success JSON into a TripleText with parseQuestionAnswerPair. Failures are forwarded unchanged.
 */
final class ParseInfoCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ParseInfoCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The success payload must be a JSONObject, or the cast throws ClassCastException
            // before the wrapped callback is called. With a null callback, no parsing happens at
            // all.
            TripleText tt = HomeworkApi.parseQuestionAnswerPair((JSONObject)data);
            callback.onSuccess(statusCode, tt);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) {
            callback.onFailure(statusCode, error);
        }
    }
}
