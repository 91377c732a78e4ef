package com.software.malataedu.homeworkdog.common;

import android.view.View;

/**
 * Turns a click on a list row into a ListEntry carrying the row's level, avatar and position, and
 * hands it to the callback.
 */
final class RecordClickListener implements View.OnClickListener {
    private final com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback;
    private final WorkItem item;
    private final int position;
    
    RecordClickListener(com.software.malataedu.homeworkdog.common.Callbacks.ResultCallback callback, WorkItem item, int position) {
        this.callback = callback;
        this.item = item;
        this.position = position;
    }
    
    public final void onClick(View v) {
        if(callback != null) {
            ListEntry entry = new ListEntry() ;
            entry.level = item.level;
            entry.avatar = item.avatarUrl;
            // The position is passed in the type field, so the receiver reads the row index from
            // there.
            entry.type = position;
            callback.onResult(entry);
        }
    }
}
