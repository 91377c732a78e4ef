package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's callback for a platform action (sign-in, friend list, share). */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> data);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
