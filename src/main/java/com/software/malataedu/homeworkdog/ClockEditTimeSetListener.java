/*
 * Reschedules an existing clock after a new time is picked in a TimePickerDialog. The chosen hour
 * and minute become the next future moment. A daily repeating wakeup broadcast is then registered
 * with the clock's id as its request code, the new time is written back to that clock's database
 * row, and the activity's adapter is reloaded from storage.
 */
package com.software.malataedu.homeworkdog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import com.software.malataedu.homeworkdog.db.AlarmQuery;
import com.software.malataedu.homeworkdog.db.ClockDbHelper;
import com.software.malataedu.homeworkdog.model.SerializableRecord;

import java.util.Calendar;

final class ClockEditTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    final ClockActivity activity;
    private final SerializableRecord clockItem;

    ClockEditTimeSetListener(ClockActivity clockactivity, SerializableRecord serializablerecord) {
        activity = clockactivity;
        clockItem = serializablerecord;
    }

    public final void onTimeSet(TimePicker timepicker, int i, int j) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, i);
        cal.set(Calendar.MINUTE, j);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // If the picked time has already passed today, it moves to tomorrow. At 18:30, a pick of
        // 07:00 becomes 07:00 the next day, while 19:00 stays today. Calendar is lenient by
        // default, so day 366 of a 365-day year rolls into the next year.
        if (System.currentTimeMillis() > cal.getTimeInMillis()) {
            cal.set(Calendar.DAY_OF_YEAR, 1 + cal.get(Calendar.DAY_OF_YEAR));
        }
        Log.i("wj", (new StringBuilder(String.valueOf(cal.getTimeInMillis()))).append("cal.getTimeInMillis()").toString());
        Log.i("devtester", "on time set");
        Intent wakeIntent = new Intent("android.intent.action.WAKEUP");
        wakeIntent.putExtra("content", clockItem.content);
        wakeIntent.putExtra("time", cal.getTimeInMillis());
        // The clock id is the request code, and extras do not count in PendingIntent matching. An
        // alarm registered earlier with this id and the same action is therefore replaced, and its
        // extras are overwritten by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, clockItem.id, wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService("alarm");
        // Type 0 is AlarmManager.RTC_WAKEUP, and 86400000 ms is one day, so the alarm fires at the
        // same time each day.
        alarmManager.setRepeating(0, cal.getTimeInMillis(), 86400000L, pendingIntent);
        // The row stores the trigger time as epoch milliseconds in string form.
        String s = String.valueOf(cal.getTimeInMillis());
        ClockDbHelper clockdbhelper = new ClockDbHelper(activity.getApplicationContext());
        AlarmQuery alarmquery = new AlarmQuery(clockdbhelper);
        // Content and status are written back unchanged; only the time differs.
        alarmquery.update(clockItem.id, clockItem.content, s, clockItem.status);
        activity.adapter.setClocks(activity.loadClocks());
        Toast.makeText(activity, "\u95F9\u949F\u4FEE\u6539\u6210\u529F", 1).show();
    }
}
