/*
 * Runs when the delete dialog is confirmed. It looks up the clock at the stored list position,
 * deletes it by id through ClockActivity, reloads the adapter from storage and shows the list
 * footer again.
 */
package com.software.malataedu.homeworkdog;

import android.content.DialogInterface;
import android.util.Log;

import com.software.malataedu.homeworkdog.model.SerializableRecord;

final class ClockDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final ClockActivity activity;
    private final int position;

    ClockDeleteClickListener(ClockActivity clockactivity, int i) {
        activity = clockactivity;
        position = i;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The position is captured when the dialog is built, so the adapter must still hold the
        // same rows when the button is pressed.
        SerializableRecord clockItem = activity.adapter.getClock(position);
        Log.i("wj", (new StringBuilder(" \u5220\u9664\u95F9\u949F\u7684ID")).append(clockItem.id).toString());
        ClockActivity.deleteClock(activity, clockItem.id);
        activity.adapter.setClocks(activity.loadClocks());
        activity.setFooterVisible(true);
    }
}
