package com.umeng.analytics;

import android.content.Context;

/** Stand-in for umeng analytics: nothing is reported. */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
