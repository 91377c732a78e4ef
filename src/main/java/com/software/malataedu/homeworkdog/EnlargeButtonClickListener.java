/*
 * Toggles the video screen between portrait and landscape on a button tap and reapplies the seek
 * bar drawable.
 */
package com.software.malataedu.homeworkdog;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

final class EnlargeButtonClickListener 
															implements View.OnClickListener {
	
	final VideoActivity activity;
	
	EnlargeButtonClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		Configuration config = activity.getResources().getConfiguration();
		// Goes by the current configuration: landscape requests portrait, and anything else
		// requests landscape.
		activity.mode = (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 
						: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		
		activity.setRequestedOrientation(activity.mode);
		activity.seekBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.seek_drawable));
	}
}
