/*
 * Acts as a pass-through ApiCallback: each success or failure reaches the wrapped callback with
 * its status code and payload untouched. A null wrapped callback makes both calls do nothing.
 */
package com.software.malataedu.homeworkdog.common;

import com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback;

final class ForwardCallback4 implements ApiCallback {
    private final ApiCallback callback;
    
    ForwardCallback4(ApiCallback callback) {
        this.callback = callback;
    }

    public final void onSuccess(int statusCode, Object data) {
        if(callback != null) callback.onSuccess(statusCode, data);
    }

    public final void onFailure(int statusCode, Object error) {
        if(callback != null) callback.onFailure(statusCode, error);
    }
}
