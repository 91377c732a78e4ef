/*
 * Reports a click by passing the clicked view's tag, whatever object or null it holds, to the
 * ResultCallback. With no callback, the click is ignored.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagActionClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    
    TagActionClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
