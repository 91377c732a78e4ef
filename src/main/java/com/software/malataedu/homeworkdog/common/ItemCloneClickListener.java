package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * On each click, passes a new WorkItem that carries only the bound item's score and extra.
 */
final class ItemCloneClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final WorkItem item;
    
    ItemCloneClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, WorkItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            // The callback gets a separate instance, and only these two fields are filled in.
            WorkItem cp = new WorkItem();
            cp.score= item.score;
            cp.extra = item.extra;
            callback.onResult(cp);
        }
    }
}
