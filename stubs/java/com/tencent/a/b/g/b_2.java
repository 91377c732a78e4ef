package com.tencent.a.b.g;

/** Stand-in for the WeChat SDK's response handler (WXPayEntryActivity implements it). */
public interface b_2 {
	void a(com.tencent.a.b.d.b_2 response);
}
