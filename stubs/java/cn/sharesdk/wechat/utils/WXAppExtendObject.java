package cn.sharesdk.wechat.utils;

/** Stand-in for the WeChat app-extension content of a WXMediaMessage. */
public class WXAppExtendObject {
	public String extInfo;
}
