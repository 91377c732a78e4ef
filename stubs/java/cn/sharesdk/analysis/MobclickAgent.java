package cn.sharesdk.analysis;

/** Stand-in for ShareSDK's page analytics: nothing is reported. */
public class MobclickAgent {
	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
