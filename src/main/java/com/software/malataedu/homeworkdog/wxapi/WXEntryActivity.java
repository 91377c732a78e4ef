/*
 * Handles requests that the WeChat app delivers through ShareSDK's handler activity: a get-message
 * request starts this app's launch activity, and a show-message request toasts the extInfo of an
 * app-extend object.
 */
package com.software.malataedu.homeworkdog.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo, 0).show();
		}
	}
}
