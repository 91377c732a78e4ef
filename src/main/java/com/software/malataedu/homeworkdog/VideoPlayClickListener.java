/*
 * Play-button handler that starts VideoActivity's player, hides the thumbnail and spare views,
 * attaches the control bar when prepared is false, and posts message 2 to the UI handler.
 */
package com.software.malataedu.homeworkdog;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

final class VideoPlayClickListener 
															implements View.OnClickListener {
	
	final VideoUiHandler handler;
	
	VideoPlayClickListener(VideoUiHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onClick(View v) {
		VideoActivity.markResultChanged(handler.activity);
		
		handler.activity.mediaPlayer.start();
		VideoActivity.resetStarted(handler.activity);
		
		handler.activity.thumbView.setVisibility(View.GONE);
		handler.activity.spareView.setVisibility(View.GONE);
		
		if (!handler.activity.prepared) {
			// -2 is WRAP_CONTENT, so the bar spans the container's width, keeps its own height and
			// sits at the bottom.
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, -2);
			llp.gravity = Gravity.BOTTOM;
			handler.activity.playerContainer.addView(handler.activity.controlBar, llp);
			VideoActivity.markPrepared(handler.activity);
		}
		
		handler.activity.uiHandler.sendEmptyMessage(2);
	}
}
