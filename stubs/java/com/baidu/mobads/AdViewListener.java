package com.baidu.mobads;

import org.json.JSONObject;

/** Stand-in for the callback of Baidu's banner ad view. */
public interface AdViewListener {
	void onAdClick(JSONObject info);

	void onAdFailed(String reason);

	void onAdReady(AdView adView);

	void onAdShow(JSONObject info);

	void onAdSwitch();
}
