/*
 * Forwards the clicked view's tag, whatever it holds and including null, to the ResultCallback on
 * each click. Without a callback, clicks are ignored.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagForwardClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    
    TagForwardClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
