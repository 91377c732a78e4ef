/*
 * Logs the outcome of XGPush registration for MainActivity. On success it logs the device token
 * read from XGPushConfig with the application context, and on failure it logs the data, the error
 * code and the message.
 */
package com.software.malataedu.homeworkdog;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;

/**
 * XGPush注册回调
 */
final class XGRegisterCallback implements XGIOperateCallback {
	final MainActivity activity;

	XGRegisterCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data, int flag) {
		Log.d("XGPushManager onSuccess--------------",
				XGPushConfig.getToken(activity.getApplicationContext()));
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
		Log.d("onFail", "arg0 = " + data.toString() + ", arg1 = " + errCode
				+ ", arg2 = " + msg);
	}
}
