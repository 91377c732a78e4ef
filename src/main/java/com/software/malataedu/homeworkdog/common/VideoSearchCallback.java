/*
 * Wraps another ApiCallback so that it receives a parsed ResultData instead of raw JSON, and logs
 * one debug line on each success. A null wrapped callback silences both methods and skips the
 * parsing.
 */
package com.software.malataedu.homeworkdog.common;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

import org.json.JSONObject;

/**
 * Parses a successful response with parseVideoResults before passing it on. Failures pass through.
 */
final class VideoSearchCallback implements ApiCallback {
    private final ApiCallback callback;
    
    VideoSearchCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) {
            // The cast requires the success data to be a JSONObject.
            ResultData result = HomeworkApi.parseVideoResults((JSONObject)data);
            // Written under the tag wzj after parsing and before forwarding.
            Log.d("wzj", "onsuccc-------");
            callback.onSuccess(statusCode, result);
        }
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) 
          callback.onFailure(statusCode, error);
    }
}
