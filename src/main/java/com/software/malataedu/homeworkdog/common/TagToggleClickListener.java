/*
 * Passes the clicked view's tag, whatever object or null it holds, to the ResultCallback. The
 * listener keeps no state, and a null callback disables it.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagToggleClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagToggleClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
