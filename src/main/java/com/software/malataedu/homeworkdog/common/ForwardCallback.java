/*
 * Relays each onSuccess and onFailure call unchanged to the wrapped ApiCallback, keeping the given
 * status code and payload. With a null wrapped callback, both calls do nothing.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ForwardCallback implements ApiCallback {
    private final ApiCallback callback;
    
    ForwardCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) callback.onSuccess(statusCode, data);
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) callback.onFailure(statusCode, error);
    }
}
