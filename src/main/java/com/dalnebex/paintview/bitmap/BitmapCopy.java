package com.dalnebex.paintview.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Makes a pixel copy of an Android bitmap.
 * <p>
 * The copy is drawn onto a new bitmap, so later edits to the copy do not
 * affect the original bitmap.
 */
public final class BitmapCopy {

  /**
   * Returns a copy of the provided bitmap.
   * <p>
   * This method draws the source bitmap onto a new ARGB_8888 bitmap of the
   * same size and returns that bitmap.
   * 
   * @param src
   *          the source bitmap object
   * @return A new, independent bitmap object, or null if a bitmap cannot be
   *         copied
   */
  public static Bitmap copyBitmap(Bitmap src) {
    // dst stays null unless src is non-null, so a null source yields null instead of throwing.
    Bitmap dst = null;

    if (src != null) {
      int srcWidth = src.getWidth();     // Width in pixels
      int srcHeight = src.getHeight();  // Height in pixels

      // Create a new bitmap of the same dimensions as the original.
      dst = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

      if (dst != null) {
        Canvas cv = new Canvas(dst);
        // The same rectangle is used as source and destination, so pixels are copied one to one
        // with no scaling.
        Rect rect = new Rect(0, 0, srcWidth, srcHeight);

        // Draw the provided bitmap onto the newly created bitmap
        cv.drawBitmap(src, rect, rect, null);
      }
    }

    return dst;
  }
}
