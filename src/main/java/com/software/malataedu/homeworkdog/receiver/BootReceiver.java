/*
 * After a device boot, reads every stored alarm from the database. Each one is re-registered as a
 * daily RTC_WAKEUP broadcast with action "android.intent.action.WAKEUP". The content and time
 * extras are the same ones AlarmReceiver reads.
 */
package com.software.malataedu.homeworkdog.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.software.malataedu.homeworkdog.db.AlarmQuery;
import com.software.malataedu.homeworkdog.db.ClockDbHelper;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {//设备重启后需要重新发送广播 ,保证下次闹钟正常响应
		Log.i("wj", "开机广播");
		ClockDbHelper clockDbHelper = new ClockDbHelper(context);
		AlarmQuery alarmQuery = new AlarmQuery(clockDbHelper);
		Cursor cursor = alarmQuery.query();
		while(cursor.moveToNext()){
			// Columns are used as: 0 request code, 1 time in milliseconds stored as text, 2
			// content. Text that is not a number makes parseLong throw.
			long time = Long.parseLong(cursor.getString(1));
			int requestCode = cursor.getInt(0);
			String content = cursor.getString(2);
			Intent alarmIntent = new Intent("android.intent.action.WAKEUP");
			alarmIntent.putExtra("content", content);
			alarmIntent.putExtra("time", time);
			// The row's request code keeps each alarm's PendingIntent separate.
			// FLAG_UPDATE_CURRENT refreshes the extras of one that already matches.
			PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT); 
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // Times already past fire immediately, and AlarmReceiver drops those over 5 minutes
            // late within the day; the alarm repeats daily, as ClockActivity arms it.
            am.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pi);
		}
	}
}
