/*
 * Hands each success and failure to the wrapped ApiCallback exactly as received, status code and
 * payload alike. If the wrapped callback is null, both methods return without doing anything.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ForwardCallback5 implements ApiCallback {
    private final ApiCallback callback;
    
    ForwardCallback5(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) callback.onSuccess(statusCode, data);
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) callback.onFailure(statusCode, error);
    }
}
