package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Passes the callback a new WorkItem whose only set field is avatarUrl, taken from the bound item.
 */
final class ItemFieldClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final WorkItem item;
    
    ItemFieldClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, WorkItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            WorkItem cp = new WorkItem();
            cp.avatarUrl = item.avatarUrl;
            callback.onResult(cp);
        }
    }
}
