package com.tencent.a.b.g;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API. There is no WeChat app: a pay request is answered as
 * cancelled (-2) by opening the app's wxapi.WXPayEntryActivity, as WeChat would. Only a test's own
 * intent (extra "wx_errcode") can carry another result.
 */
public class a_2 {
	private final Context context;

	a_2(Context context) {
		this.context = context;
	}

	public boolean a(String appId) {
		return true;
	}

	public boolean a(com.tencent.a.b.f.a_2 request) {
		// The request's fields go unchecked here, so any request "succeeds"; the WeChat SDK's
		// sendReq returns false when a pay request lacks its required fields.
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtra("wx_errcode", -2);
		context.startActivity(intent);
		return true;
	}

	public boolean a(Intent intent, b_2 handler) {
		if (!intent.hasExtra("wx_errcode")) {
			return false;
		}
		com.tencent.a.b.d.b_2 response = new com.tencent.a.b.d.b_2();
		response.a = intent.getIntExtra("wx_errcode", -2);
		response.b = response.a == -2 ? "cancelled" : "";
		handler.a(response);
		return true;
	}
}
