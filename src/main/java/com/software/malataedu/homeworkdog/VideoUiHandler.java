/*
 * Updates VideoActivity's player UI according to the message code. Codes 0 and 1 show and hide the
 * control bar, and 2 drives the progress loop. Code 3 builds the info strip, thumbnail and
 * spinner, 4 ends loading, and 5 shows an unsupported-device notice. Cases 4 and 5 use views
 * created in case 3.
 */
package com.software.malataedu.homeworkdog;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class VideoUiHandler 
															extends Handler {
	
	final VideoActivity activity;
	
	VideoUiHandler(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch(message.what) {
		case 1 :
			activity.controlBar.setVisibility(View.GONE);
			break;
		case 0 :
			activity.controlBar.setVisibility(View.VISIBLE);
			break;
		case 2 :
			// Breaking here when the player is missing or paused ends the loop that case 2 keeps
			// alive by re-posting itself.
			if (activity.mediaPlayer == null
					|| !activity.mediaPlayer.isPlaying()) {
				break;
			}

			activity.resumePosition = activity.mediaPlayer.getCurrentPosition();
			activity.seekBar.setProgress(activity.resumePosition);
			activity.playTimeText.setText(VideoActivity.formatTime(activity.resumePosition) + "/");
			activity.uiHandler.sendEmptyMessage(2);
			break;
			
		case 3 :
			VideoActivity.showLoadingDialog(activity);
			
			LayoutInflater mLayoutInflater = activity.getLayoutInflater();
			
			View mView = mLayoutInflater.inflate(R.layout.video_media_show, null);
		    
			activity.spareView = mView.findViewById(R.id.video_show);
			
			TextView titleText = (TextView) mView.findViewById(R.id.video_title);
			TextView durationText = (TextView) mView.findViewById(R.id.video_totaltime);
			
			titleText.setText(activity.title);
			
			// Duration is in seconds here. For example, 125 gives minutes 2 and seconds "5", which
			// is padded to "05" and shown as 2:05.
			String seconds = String.valueOf(activity.duration % 60);
			if (seconds.length() == 1) {
				seconds = "0" + seconds;
			}
			durationText.setText("时长：" + String.valueOf(activity.duration / 60) + ":"
					+ seconds);
			
			// -1 is MATCH_PARENT, so the strip spans the container's width, is 80 pixels high and
			// sits along the bottom.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, 80);
			lp.gravity = Gravity.BOTTOM;
			
			activity.playerContainer.addView(activity.spareView, lp);
			
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp1.gravity = Gravity.CENTER;
			
			// The thumbnail starts hidden behind a visible spinner; case 4 reverses both.
			activity.thumbView = new ImageView(activity);
			activity.thumbView.setVisibility(View.GONE);
			
			activity.progressBar = new ProgressBar(activity);
			activity.progressBar.setVisibility(View.VISIBLE);
			
			activity.thumbView.setImageResource(R.drawable.start_play);
			
			activity.playerContainer.addView(activity.thumbView, lp1);
			activity.playerContainer.addView(activity.progressBar, lp1);
			break;
			
		case 4 :
			// This case needs case 3 to have run first, because thumbView and progressBar are
			// created there.
			activity.progressBar.setVisibility(View.GONE);
			activity.thumbView.setVisibility(View.VISIBLE);
			
			VideoActivity.markCompleted(activity);
			activity.thumbView.setOnClickListener(new VideoPlayClickListener(this));
			break;
			
		case 5 :
			// The null check lets case 5 run even if case 3 never created the spinner.
			if(activity.progressBar != null)
				activity.progressBar.setVisibility(View.GONE);
			
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp2.gravity = Gravity.CENTER;
			
			activity.statusText = new TextView(activity);
			activity.statusText.setText("抱歉，该机型暂不支持本视频播放");
			
			activity.playerContainer.addView(activity.statusText, lp2);
			break;
		}
	}
}
