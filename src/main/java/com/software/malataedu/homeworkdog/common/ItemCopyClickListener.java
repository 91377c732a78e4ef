package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Sends the callback a new WorkItem holding only score and extra from the bound item. All other
 * fields keep their defaults.
 */
final class ItemCopyClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final WorkItem item;
    
    ItemCopyClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, WorkItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            // A fresh object is built on each click, so the receiver does not get the adapter's
            // own item.
            WorkItem cp = new WorkItem();
            cp.score= item.score;
            cp.extra = item.extra;
            callback.onResult(cp);
        }
    }
}
