/*
 * Passes whatever tag the clicked view carries, including null, to the ResultCallback as the
 * result. Clicks are ignored if no callback was supplied.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagSelectClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagSelectClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
