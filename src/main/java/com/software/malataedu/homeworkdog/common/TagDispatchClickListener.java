/*
 * Delivers the tag of the view that was clicked, unchanged and possibly null, to the
 * ResultCallback. Clicks are dropped when no callback was given.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagDispatchClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagDispatchClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
