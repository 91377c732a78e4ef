/*
 * Sends the clicked view's tag, unchanged and possibly null, to the ResultCallback on each click.
 * When the callback is null, the click has no effect.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagSubmitClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    
    TagSubmitClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
