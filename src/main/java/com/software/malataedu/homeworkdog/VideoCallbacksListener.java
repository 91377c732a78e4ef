package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.BaseInfo;
import com.software.malataedu.homeworkdog.common.Callbacks;

/**
 * The action taken depends only on the runtime type of the result.
 */
final class VideoCallbacksListener
															implements Callbacks.ResultCallback {
	
	final VideoActivity activity;
	
	VideoCallbacksListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Dispatches on type: a RelativeLayout goes to showRecordPlayer, and a BaseInfo opens its avatar
	 * under "image_url". Anything else, including null, is ignored.
	 */
	@Override
	public final void onResult(Object result) {
		
		if(result instanceof RelativeLayout){
			RelativeLayout layout = (RelativeLayout) result;
			VideoActivity.showRecordPlayer(activity, layout);
		}
		else if(result instanceof BaseInfo){
			BaseInfo item = (BaseInfo) result;
			// This is an explicit intent, so the order of putExtra and setClass makes no
			// difference.
			Intent intent = new Intent();
			intent.putExtra("image_url", item.image);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		}
	}
}
