/*
 * Each click passes the tag of the clicked view, whatever it holds or null, to the ResultCallback.
 * A null callback makes the listener inert.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagNotifyClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagNotifyClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
