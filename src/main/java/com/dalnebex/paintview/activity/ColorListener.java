/*
 * Maps a color spinner choice to the paint: the selected position indexes the activity's colors
 * array, and that ARGB value goes to the paint view's setColor.
 */
package com.dalnebex.paintview.activity;

import android.view.View;
import android.widget.AdapterView;

// listener for color.
final class ColorListener implements AdapterView.OnItemSelectedListener {
	GameSurfaceViewActivity activity;
	
	ColorListener(GameSurfaceViewActivity act){
		activity = act;
	}
	
    public final void onItemSelected(final AdapterView<?> parent, final View anchor,
        final int position, final long id) {
	        final int color = activity.colors[position];
	        activity.paintView.setColor(color);
    }

    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
