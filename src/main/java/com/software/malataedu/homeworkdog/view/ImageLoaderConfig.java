package com.software.malataedu.homeworkdog.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.c_2;
import com.software.malataedu.homeworkdog.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shared image display settings. The default subject image is used for all three drawables set
 * here.
 */
public final class ImageLoaderConfig {
    public c_2 options;
    public com.b.a.b.f.a_2 loadingListener;

    public ImageLoaderConfig(){
        options = new c_2.a_2()
                .a(R.drawable.img_com_default_subject)
                .b(R.drawable.img_com_default_subject)
                .c(R.drawable.img_com_default_subject)
                .a().b().c()
                .d();
        // Fades an image in only the first time its URI is displayed.
        loadingListener = new FadeInImageListener();
    }

    private final class FadeInImageListener extends com.b.a.b.f.c {
        /**
         * Uses a synchronized list. It grows by one entry per distinct URI and no entry is ever
         * removed.
         */
        final List displayedUrls = Collections.synchronizedList(new LinkedList());

        @Override
        public final void a(String imageUri, View view,
                                    Bitmap loadedImage) {
            if (loadedImage != null) {
                // The target view must be an ImageView, or this cast throws ClassCastException.
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !(displayedUrls.contains(imageUri));
                if (firstDisplay) {
                    com.b.a.b.c.b_2.a(imageView, 500);// 动画(渐变)
                    displayedUrls.add(imageUri);
                }
            }
        }
    }
}
