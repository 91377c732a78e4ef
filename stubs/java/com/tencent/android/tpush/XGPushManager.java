package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the XG push manager: registration succeeds at once with the local token. */
public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess(XGPushConfig.getToken(context), 0);
	}
}
