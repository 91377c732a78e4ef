package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * On each click, passes a new QuestionItem that carries only the bound item's userId and identity.
 */
final class ItemCloneClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final QuestionItem item;
    
    ItemCloneClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, QuestionItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            // The callback gets a separate instance, and only these two fields are filled in.
            QuestionItem cp = new QuestionItem();
            cp.userId = item.userId;
            cp.identity = item.identity;
            callback.onResult(cp);
        }
    }
}
