package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Passes the callback a new QuestionItem whose only set field is image, taken from the bound item.
 */
final class ItemFieldClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final QuestionItem item;
    
    ItemFieldClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, QuestionItem item) {
        this.callback = callback;
        this.item = item;
    }

    public final void onClick(View v) {
        if(callback != null) {
            QuestionItem cp = new QuestionItem();
            cp.image = item.image;
            callback.onResult(cp);
        }
    }
}
