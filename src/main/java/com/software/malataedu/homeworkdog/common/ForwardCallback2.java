/*
 * Passes every success and failure straight on to the wrapped ApiCallback with the same status
 * code and payload. A null wrapped callback makes both methods silent no-ops.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ForwardCallback2 implements ApiCallback {
    private final ApiCallback callback;
    
    ForwardCallback2(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) callback.onSuccess(statusCode, data);
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) callback.onFailure(statusCode, error);
    }
}
