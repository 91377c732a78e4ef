/*
 * Passes the fill toggle's checked state straight to the paint view's smoothing setting: checked
 * turns smoothing on and unchecked turns it off.
 */
package com.dalnebex.paintview.activity;

import android.widget.CompoundButton;

final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
	GameSurfaceViewActivity activity;
	ToggleListener(GameSurfaceViewActivity act){
		activity = act;
	}
	public final void onCheckedChanged(final CompoundButton b, final boolean isChecked) {
        activity.paintView.setSmooth(isChecked);
    }
}
