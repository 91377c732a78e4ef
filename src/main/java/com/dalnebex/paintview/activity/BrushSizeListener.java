package com.dalnebex.paintview.activity;

import android.view.View;
import android.widget.AdapterView;

/** 
 * listener for brush / pen size in a spinner. this should
 * set the stroke and path width on the paint.
 */
final class BrushSizeListener implements AdapterView.OnItemSelectedListener {

	GameSurfaceViewActivity activity;
	BrushSizeListener(GameSurfaceViewActivity act){
		activity = act;
	}
	
	/**
	 * The position indexes brushSizes, the same array the size spinner shows. The label picked is
	 * therefore the width applied, e.g. position 2 gives 10.
	 */
	public final void onItemSelected(final AdapterView<?> parent,final View anchor,
		    final int position, final long id) {
		// 获取每位置对应像素数
		int value = activity.brushSizes[position];
        activity.paintView.setStrokeWidth(value);
    }

    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
