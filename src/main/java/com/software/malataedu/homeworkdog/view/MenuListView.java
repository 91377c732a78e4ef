/*
 * A ListView that adds no behaviour; its three constructors pass straight to ListView, and
 * AutoListView builds on it.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Menu类型的ListView
 */
public class MenuListView extends ListView {

	public MenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuListView(Context context) {
		super(context);
	}

}
