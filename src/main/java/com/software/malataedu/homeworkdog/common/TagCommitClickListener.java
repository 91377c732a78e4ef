/*
 * On click, sends the clicked view's current tag, possibly null, to the ResultCallback as the
 * result. A null callback makes clicks do nothing.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;

final class TagCommitClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;

    TagCommitClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback) {
        this.callback = callback;
    }

    public final void onClick(View v) {
        if(callback != null) {
            callback.onResult(v.getTag());
        }
    }
}
