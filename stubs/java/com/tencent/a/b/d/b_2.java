package com.tencent.a.b.d;

/** Stand-in for the WeChat SDK's response: a error code (0 paid, -1 failed, -2 cancelled), b text. */
public class b_2 {
	public int a;
	public String b;

	/** The response type; only pay responses (5) are made here. */
	public int a() {
		return 5;
	}
}
