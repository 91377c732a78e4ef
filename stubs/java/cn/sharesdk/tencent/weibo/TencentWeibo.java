package cn.sharesdk.tencent.weibo;

/** Stand-in for ShareSDK's Tencent Weibo platform: only its name, which ShareSDK.getPlatform takes. */
public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
