/*
 * Creates a new clock once a time is picked. It computes the next occurrence of that time,
 * registers a daily repeating wakeup broadcast carrying the content and trigger time, inserts a
 * database row, reloads the activity's list and hides its footer.
 */
package com.software.malataedu.homeworkdog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.software.malataedu.homeworkdog.db.AlarmQuery;
import com.software.malataedu.homeworkdog.db.ClockDbHelper;

final class ClockTimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    final ClockActivity activity;
    /**
     * The same value 3 is used as the PendingIntent request code and as the id passed to insert.
     */
    private final int requestCode = 3;
    private final String content;

    ClockTimeSetListener(ClockActivity clockactivity, String s) {
        activity = clockactivity;
        content = s;
    }

    public final void onTimeSet(TimePicker timepicker, int i, int j) {
        int notificationId = requestCode;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, i);
        cal.set(Calendar.MINUTE, j);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow. At 20:00, a pick of 06:15 gives 06:15 the
        // next day, and 21:00 stays today.
        if (System.currentTimeMillis() > cal.getTimeInMillis()) {
            cal.set(Calendar.DAY_OF_YEAR, 1 + cal.get(Calendar.DAY_OF_YEAR));
        }
        Intent wakeIntent = new Intent("android.intent.action.WAKEUP");
        wakeIntent.putExtra("content", content);
        wakeIntent.putExtra("time", cal.getTimeInMillis());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, wakeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService("alarm");
        // Type 0 is AlarmManager.RTC_WAKEUP, and the 86400000 ms interval repeats the alarm every
        // 24 hours from the first trigger.
        alarmManager.setRepeating(0, cal.getTimeInMillis(), 86400000L, pendingIntent);
        String s1 = content;
        String s2 = String.valueOf(cal.getTimeInMillis());
        Log.i("wj", (new StringBuilder("time")).append(s2).toString());
        ClockDbHelper clockdbhelper = new ClockDbHelper(activity.getApplicationContext());
        AlarmQuery alarmquery = new AlarmQuery(clockdbhelper);
        // The time is stored as epoch-millisecond text, the same form the edit path writes with
        // update.
        alarmquery.insert(notificationId, s1, s2);
        Toast.makeText(activity, "\u95F9\u949F\u8BBE\u7F6E\u6210\u529F", 1).show();
        activity.adapter.setClocks(activity.loadClocks());
        activity.setFooterVisible(false);
    }
}
