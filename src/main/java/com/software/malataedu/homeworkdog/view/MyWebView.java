/*
 * A WebView whose focus and long-press are turned off in initSettings, with a
 * setOnLongClickListener override that decides which long-click listener is installed.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
		initSettings();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	private void initSettings() {
		setFocusable(false);
		setFocusableInTouchMode(false);
		setLongClickable(false);
		setOnLongClickListener(new WebViewLongClickBlocker(this));
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
		// The listener passed in is discarded, including the one initSettings passes, and a
		// WebViewLongClickBlocker2 for this view is set in its place.
		super.setOnLongClickListener(new WebViewLongClickBlocker2(this));
	}
}
