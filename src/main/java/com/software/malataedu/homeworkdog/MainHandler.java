/*
 * Delivers messages to MainActivity on the looper of the thread that built it. Only what code
 * 65537 reaches handleMainMessage, and every other message is dropped.
 */
package com.software.malataedu.homeworkdog;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 65537:
			MainActivity.handleMainMessage(activity);
			break;

		default:
			break;
		}
	}
}
