package com.tencent.a.b.g;

import android.content.Context;

/** Stand-in for the WeChat SDK's API factory. */
public class c {
	public static a_2 a(Context context, String appId) {
		return new a_2(context);
	}
}
