/*
 * Receives a broadcast result for the invite screen and logs its result code and data. Only for
 * RESULT_OK does it show a toast through activity.b, made of the name extra followed by the invite
 * success string.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class InviteSmsResultReceiver extends BroadcastReceiver {
	final InviteActivity activity;

	InviteSmsResultReceiver(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(activity.TAG, "=================================== " + getResultCode() + ", " + getResultData());
		// Every other result code is logged and otherwise ignored.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			CommonUtils.showToast(activity.b, 
					intent.getStringExtra("name") + activity.b.getResources().getString(R.string.invite_send_success));
			break;
		}
	}
}
