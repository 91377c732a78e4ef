package com.alipay.sdk.g;

/** Stand-in for Alipay's pay result: b() parses what ac.a returned, a() gives resultStatus. */
public class b_2 {
	private final String raw;
	private String status;

	public b_2(String raw) {
		this.raw = raw;
	}

	public void b() {
		int start = raw == null ? -1 : raw.indexOf("resultStatus={");
		status = start < 0 ? null : raw.substring(start + 14, raw.indexOf('}', start));
	}

	public String a() {
		return status;
	}
}
