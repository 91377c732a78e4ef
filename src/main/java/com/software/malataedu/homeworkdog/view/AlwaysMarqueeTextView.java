/*
 * A TextView that always reports itself as focused, so its marquee scrolling keeps running even
 * while another view holds the real focus.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 永远获得焦点的TextView控件，用于实现跑马灯滚动.
 * 
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context content, AttributeSet attrs) {
		super(content, attrs);
	}

	public AlwaysMarqueeTextView(Context content, AttributeSet attrs, int defStyle) {
		super(content, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
