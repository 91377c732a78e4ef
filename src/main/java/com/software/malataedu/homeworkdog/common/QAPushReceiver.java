package com.software.malataedu.homeworkdog.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 推送消息接收: a push names its kind under "keyinfo" ("get_friends", "system_message"). The kind
 * is marked as new and the screens are told through the UPDATE broadcast.
 */
public class QAPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("keyinfo");
		// A push without keyinfo is ignored: nothing is stored or broadcast.
		if (key != null) {
			// Marked before the broadcast, so a screen reading the flag on UPDATE already sees it
			// set.
			pushFlag(context, key, 1);
			Intent update = new Intent("com.software.malataedu.homeworkdog.activity.UPDATE");
			update.putExtra("update", true);
			update.putExtra("keyinfo", key);
			context.sendBroadcast(update);
		}
	}

	/**
	 * The new-message flag of a kind: op 1 marks it, op 2 clears it, any other op only reads it.
	 * Returns the stored flag, nonzero while there is something new.
	 */
	public static int pushFlag(Context context, String key, int op) {
		SharedPreferences prefs = context.getSharedPreferences("push_flag", 0);
		if (1 == op || 2 == op) {
			// commit blocks until written; the read below returns the new value.
			prefs.edit().putInt(key, 1 == op ? 1 : 0).commit();
		}
		return prefs.getInt(key, 0);
	}
}
