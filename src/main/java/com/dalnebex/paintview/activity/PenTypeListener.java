/*
 * Sets the paint view's tool from the pen spinner: the position picks the matching penTypes entry,
 * so position 0 (PLAIN_PEN) gives 1, 1 gives 2 and 2 gives 3.
 */
package com.dalnebex.paintview.activity;

import android.view.View;
import android.widget.AdapterView;

/** 
 * pen type listener
 */
final class PenTypeListener implements AdapterView.OnItemSelectedListener {
	GameSurfaceViewActivity activity;
	PenTypeListener(GameSurfaceViewActivity act){
		activity = act;
	}
	public final void onItemSelected(final AdapterView<?> parent, final View anchor,
		    final int position, final long id) {
		// 采用位置对应的画笔类型
		activity.paintView.setTool(activity.penTypes[position]);
    }
    public final void onNothingSelected(final AdapterView<?> adapter) {
    }
}
