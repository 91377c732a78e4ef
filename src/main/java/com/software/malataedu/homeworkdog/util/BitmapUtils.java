package com.software.malataedu.homeworkdog.util;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to a thumbnail of the given size. The source bitmap is left unchanged.
 */
public final class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The last argument turns on bilinear filtering, which smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

}
