package com.alipay.sdk.g;

import android.util.Base64;

/** Stand-in for Alipay's Base64 helper. */
public class a_2 {
	public static String a(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
