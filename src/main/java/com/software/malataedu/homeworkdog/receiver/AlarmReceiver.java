/*
 * Handles alarm broadcasts that carry "content" and "time" extras. Rings more than five minutes
 * late within the day are dropped. The homework reminder is suppressed while the app's task is in
 * front. Otherwise a notification with a bark sound is posted that opens SplashActivity.
 */
package com.software.malataedu.homeworkdog.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.software.malataedu.homeworkdog.ClockActivity;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.SplashActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String content = intent.getStringExtra("content");
		// Defaults to 0 when the extra is missing.
		long time = intent.getLongExtra("time", 0);
		// A daily alarm keeps its first ring's time, so the lateness is measured within the day.
		long timeDvalue = (System.currentTimeMillis() - time) % (24*60*60*1000);
		Log.i("wj", "time "+time);
		Log.i("wj", "System.currentTimeMillis()"+System.currentTimeMillis());
		// Example: an alarm first set for 19:00 that rings at 19:03 a day later leaves 3 minutes
		// and is shown; at 19:06 it is dropped. A time still in the future gives a negative
		// remainder and passes.
		if(timeDvalue > 5*60*1000)	return;
		Log.i("wj", "content:"+content);
		Log.i("wj", content + MainActivity.getInstance());
		// A broadcast without content produces nothing.
		if(content!=null){
			boolean isRunningForeground = false;
			Activity mainActivity = MainActivity.getInstance(); 
			// Without a live MainActivity instance the app counts as in the background.
			if(mainActivity!=null){
				String packageName = mainActivity.getPackageName();
				ActivityManager am = (ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE) ;
				// Looks only at the top task and compares its package with the app's own.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1) ;
				if(runningTaskInfos.size()>0){
					System.out.println("---------------包名-----------"+runningTaskInfos.get(0).topActivity.getPackageName());
					 if(packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName())){
						 isRunningForeground = true;
					 }
				}
			}
			// Only the homework label is suppressed in the foreground; the rest reminder always
			// notifies.
			if(isRunningForeground && (content.equals(ClockActivity.homeworkLabel))){
				Log.i("wj", "不提醒");
				return;
			}else{
				Log.i("wj", "提醒");
			}
			// 创建并发送通知
			Bitmap icon = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_launcher);// 设置通知栏中的大图标
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("作业狗提醒您");
			if(content.equals(ClockActivity.homeworkLabel)){
				mBuilder.setTicker("小伙伴快来一起快乐的学习吧!");
				mBuilder.setContentText("小伙伴快来一起快乐的学习吧!");
			}else{
				mBuilder.setTicker("学习太久，狗狗提醒您该休息了哦!");
				mBuilder.setContentText("学习太久，狗狗提醒您该休息了哦!");
			}			
			mBuilder.setLargeIcon(icon);
			// Builds the sound URI from the raw resource id inside the app package.
			mBuilder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+ R.raw.dog_bark));// 设置提醒音频
			mBuilder.setAutoCancel(true);
			// Request code 0 with FLAG_UPDATE_CURRENT, so every notification shares one pending
			// intent.
			Intent resultIntent = new Intent(context,SplashActivity.class);
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,resultIntent,
			        PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Fixed id 0, so each new reminder replaces the previous one in the notification bar.
			mNotificationManager.notify(0, mBuilder.getNotification());
		}
	}

}
