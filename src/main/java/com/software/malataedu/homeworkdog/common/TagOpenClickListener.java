/*
 * Hands the clicked view's tag, possibly null, to the ResultCallback on every click. Nothing
 * happens when the callback is null.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagOpenClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagOpenClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
