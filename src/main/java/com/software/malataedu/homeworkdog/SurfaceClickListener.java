/*
 * Shows the video control bar when the player surface is tapped after preparation, and hides it
 * two seconds later through VideoUiHandler.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class SurfaceClickListener 
															implements View.OnClickListener {
	
	final VideoActivity activity;
	
	SurfaceClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Does nothing unless prepared is true.
		if (!activity.prepared)
			return;
		
		// Removing pending hide messages restarts the 2000 ms timer, so the bar stays until two
		// seconds after the last tap.
		activity.uiHandler.removeMessages(1);
		activity.uiHandler.sendEmptyMessage(0);
		activity.uiHandler.sendEmptyMessageDelayed(1, 2000);
	}
}
