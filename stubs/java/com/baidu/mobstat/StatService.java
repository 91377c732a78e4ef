package com.baidu.mobstat;

/** Stand-in for Baidu's page statistics: nothing is reported. Takes an Activity or a Fragment. */
public class StatService {
	public static void onResume(Object page) {
	}

	public static void onPause(Object page) {
	}
}
