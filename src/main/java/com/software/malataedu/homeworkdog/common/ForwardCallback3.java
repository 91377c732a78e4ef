/*
 * Forwards onSuccess and onFailure to the wrapped ApiCallback without changing the status code or
 * the data. When the wrapped callback is null, both calls are ignored and nothing is reported.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ForwardCallback3 implements ApiCallback {
    private final ApiCallback callback;
    
    ForwardCallback3(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) callback.onSuccess(statusCode, data);
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) callback.onFailure(statusCode, error);
    }
}
