/*
 * Opens PreviewBitmapActivity for an image URL that a list item in SomeoneDataActivity delivers as
 * a String, and ignores any other result.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;

import com.software.malataedu.homeworkdog.common.Callbacks;

final class ImagePreviewClickListener
        implements Callbacks.ResultCallback {

    final SomeoneDataActivity activity;

    ImagePreviewClickListener(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {

        if (result instanceof String) {
            Intent intent = new Intent();
            intent.putExtra("image_url",
                    (String) result);
            // The intent is built against activity.context but launched through the activity
            // itself.
            intent.setClass(activity.context, PreviewBitmapActivity.class);
            activity.startActivity(intent);
        }
    }
}
