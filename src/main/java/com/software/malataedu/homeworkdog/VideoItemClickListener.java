package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.software.malataedu.homeworkdog.common.BaseInfo;
import com.software.malataedu.homeworkdog.common.Callbacks;

final class VideoItemClickListener
															implements Callbacks.ResultCallback {
	
	final VideoActivity activity;
	
	VideoItemClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Dispatches on type: a RelativeLayout goes to access$4900, and a BaseInfo opens its avatar
	 * under "image_url". Anything else, including null, is ignored.
	 */
	@Override
	public final void onResult(Object result) {
		
		if(result instanceof RelativeLayout){
			RelativeLayout layout = (RelativeLayout) result;
			VideoActivity.access$4900(activity, layout);
		}
		else if(result instanceof BaseInfo){
			BaseInfo item = (BaseInfo) result;
			Intent intent = new Intent();
			intent.putExtra("image_url", item.avatar);
			intent.setClass(activity, PreviewBitmapActivity.class);
			activity.startActivity(intent);
		}
	}
}
