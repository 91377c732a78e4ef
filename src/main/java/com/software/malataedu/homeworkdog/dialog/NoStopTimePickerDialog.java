/*
 * Time picker dialog fixed to a 24-hour clock, built from a caller's listener and a starting hour
 * and minute.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

public final class NoStopTimePickerDialog extends TimePickerDialog
{

    public NoStopTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener ontimesetlistener, int hourOfDay, int minute)
    {
        // The trailing true is the is24HourView flag.
        super(context, ontimesetlistener, hourOfDay, minute, true);
    }

    // Skips the default TimePickerDialog stop handling.
    @Override
    protected final void onStop()
    {
    }
}
