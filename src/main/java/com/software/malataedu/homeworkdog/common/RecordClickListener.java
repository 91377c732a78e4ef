package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Turns a click on a list row into a BaseInfo carrying the row's id, image and position, and
 * hands it to the callback.
 */
final class RecordClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final QuestionItem item;
    private final int position;
    
    RecordClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, QuestionItem item, int position) {
        this.callback = callback;
        this.item = item;
        this.position = position;
    }
    
    public final void onClick(View v) {
        if(callback != null) {
            BaseInfo entry = new BaseInfo();
            entry.id = item.id;
            entry.image = item.image;
            // The position is passed in the reward field, so the receiver reads the row index from
            // there.
            entry.reward = position;
            callback.onResult(entry);
        }
    }
}
