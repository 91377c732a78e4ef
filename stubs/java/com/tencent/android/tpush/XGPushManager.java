package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push manager: registration succeeds at once with the local token, and a push
 * that a test hands to deliver reaches the app's push receivers as the XG service would send it.
 */
public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		// Here the callback runs on the caller's thread before registerPush returns, whereas XG's
		// registration answers later, once its server has replied.
		callback.onSuccess(XGPushConfig.getToken(context), 0);
	}

	/** Delivers a push of the given kind (its "keyinfo") to the receivers of the XG push action. */
	public static void deliver(Context context, String keyinfo) {
		context.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.setPackage(context.getPackageName()).putExtra("keyinfo", keyinfo));
	}
}
