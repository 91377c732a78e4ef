/*
 * Relays the clicked view's tag, whatever object or null it holds, to the ResultCallback on each
 * click. With no callback, nothing is relayed.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagRelayClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    
    TagRelayClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
