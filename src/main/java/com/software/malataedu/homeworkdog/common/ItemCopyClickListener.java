package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Sends the callback a new QuestionItem holding only userId and identity from the bound item. All other
 * fields keep their defaults.
 */
final class ItemCopyClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final QuestionItem item;
    
    ItemCopyClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, QuestionItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            // A fresh object is built on each click, so the receiver does not get the adapter's
            // own item.
            QuestionItem cp = new QuestionItem();
            cp.userId = item.userId;
            cp.identity = item.identity;
            callback.onResult(cp);
        }
    }
}
