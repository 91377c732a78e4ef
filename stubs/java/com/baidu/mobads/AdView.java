package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for Baidu's banner ad view: it stays empty and reports that no ad came. */
public class AdView extends RelativeLayout {
	public AdView(Context context, String placeId) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		listener.onAdFailed("no ad");
	}
}
