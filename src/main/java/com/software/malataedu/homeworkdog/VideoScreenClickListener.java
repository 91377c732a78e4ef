package com.software.malataedu.homeworkdog;

import android.view.View;

final class VideoScreenClickListener 
															implements View.OnClickListener {
	
	final VideoActivity activity;
	
	VideoScreenClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Does nothing unless controlsShown is true.
		if (!activity.controlsShown)
			return;
		
		// Cancels the pending hide, shows the bar now, and hides it again after 2000 ms.
		activity.uiHandler.removeMessages(1);
		activity.uiHandler.sendEmptyMessage(0);
		activity.uiHandler.sendEmptyMessageDelayed(1, 2000);
	}
}
