/*
 * Relays each edit the paint view reports to the activity, making undo available and turning redo
 * off.
 */
package com.dalnebex.paintview.activity;

import com.dalnebex.paintview.interfaces.EditListener;

final class PaintStateListener implements EditListener {
	GameSurfaceViewActivity activity;
	PaintStateListener(GameSurfaceViewActivity act){
		activity = act;
	}
	@Override
	public final void onPaintChanged() {
		activity.enableUndo();
		activity.disableRedo();
    }
}
