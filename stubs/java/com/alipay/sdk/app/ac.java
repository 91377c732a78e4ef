package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Alipay's pay task. There is no Alipay here: every order answers the status in
 * resultStatus, 6001 (cancelled) unless a test's own call sets another.
 */
public class ac {
	public static String resultStatus = "6001";

	public ac(Activity activity) {
	}

	public String a(String orderInfo) {
		Log.i("Alipay", "pay " + orderInfo);
		return "resultStatus={" + resultStatus + "}";
	}
}
