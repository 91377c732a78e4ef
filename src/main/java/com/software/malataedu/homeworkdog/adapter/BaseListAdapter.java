/*
 * Gives each adapter its own ImageLoaderConfig, whose options and loadingListener subclasses pass
 * to ImageLoader.displayImage.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.widget.BaseAdapter;

import com.software.malataedu.homeworkdog.view.ImageLoaderConfig;

public abstract class BaseListAdapter extends BaseAdapter {
	
	protected ImageLoaderConfig displayOptions = new ImageLoaderConfig();

}
