package cn.sharesdk.wechat.utils;

/** Stand-in for the WeChat message that WechatHandlerActivity receives. */
public class WXMediaMessage {
	public Object mediaObject;
}
