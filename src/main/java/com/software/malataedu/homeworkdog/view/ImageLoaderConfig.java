/*
 * Holds the display options and loading listener for Universal Image Loader calls. The options
 * show one default subject drawable while loading, for an empty URI and on failure, clear the view
 * before each load, and cache in memory and on disk. The listener fades a bitmap in only the first
 * time its URI finishes loading.
 */
package com.software.malataedu.homeworkdog.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.software.malataedu.homeworkdog.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ImageLoaderConfig {
    public DisplayImageOptions options;
    public ImageLoadingListener loadingListener;

    public ImageLoaderConfig(){
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_com_default_subject)
                .showImageForEmptyUri(R.drawable.img_com_default_subject)
                .showImageOnFail(R.drawable.img_com_default_subject)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .build();
        loadingListener = new FadeInImageListener();
    }

    private final class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * URIs this listener has already faded in; entries are never removed, so each URI fades in
         * at most once per listener.
         */
        final List displayedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public final void onLoadingComplete(String imageUri, View view,
                                    Bitmap loadedImage) {
            // A null bitmap gets no animation and is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !(displayedUrls.contains(imageUri));
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);// 动画(渐变)
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
