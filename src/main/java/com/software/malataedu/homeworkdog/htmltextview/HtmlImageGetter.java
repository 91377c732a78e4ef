/*
 * Supplies images for Html.fromHtml from Base64 data sources. Each getDrawable call returns an
 * empty PlaceholderDrawable at once and starts an ImageDecodeTask that decodes the text after
 * "base64," into a bitmap off the UI thread. When the task finishes, the placeholder is sized to
 * the image and draws through it. The view's text is then set again and the view invalidated, so
 * the layout picks up the new size. All tasks of one getter share its context and view.
 */
package com.software.malataedu.homeworkdog.htmltextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

public final class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    /**
     * The view is redrawn after each image finishes, and re-laid out too when it is a TextView.
     */
    View view;

    public final class PlaceholderDrawable extends BitmapDrawable {
        /**
         * This stays null until the decode task finishes and remains null if decoding fails, in
         * which case the placeholder draws nothing.
         */
        protected Drawable delegate;

        @Override
        public final void draw(Canvas canvas) {
            if (delegate != null) {
                delegate.draw(canvas);
            }
        }
    }

    public final class ImageDecodeTask extends AsyncTask {
        PlaceholderDrawable placeholder;

        public ImageDecodeTask(PlaceholderDrawable placeholderDrawable) {
            placeholder = placeholderDrawable;
        }

        /**
         * Everything after the first "base64," is decoded. If the marker is missing, indexOf gives
         * -1 and the cut starts at index 6 (-1 + 7). For "data:image/png;base64,AAAA" only "AAAA"
         * is decoded.
         */
        private synchronized Drawable decodeBase64Image(String base64ImageUrl) {
            String base64ImageStr = base64ImageUrl.substring(
                    base64ImageUrl.indexOf("base64,") + "base64,".length(),
                    base64ImageUrl.length());
            byte[] imgData;
            try {
                imgData = Base64.decode(base64ImageStr.getBytes(), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                imgData = null;
            }
            Drawable bitmapDrawable;
            if (imgData != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                bitmapDrawable = new BitmapDrawable(bitmap);
                // The bounds are the image's intrinsic size: a 120 by 80 image gets 0,0,120,80.
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth() + 0,
                        bitmapDrawable.getIntrinsicHeight() + 0);
            } else {
                bitmapDrawable = null;
            }
            return bitmapDrawable;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // getDrawable passes a one-element String array, so the source is at index 0.
            return decodeBase64Image(((String[]) params)[0]);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Drawable drawable = (Drawable) result;
            if (drawable != null) {
                // Bounds are set only on success; otherwise the placeholder keeps the empty bounds
                // a new Drawable starts with.
                placeholder.setBounds(0, 0, drawable.getIntrinsicWidth() + 0,
                        drawable.getIntrinsicHeight() + 0);
            }
            placeholder.delegate = drawable;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // Setting the same text again makes the TextView lay out anew, so the image span
                // is measured with the placeholder's new bounds.
                textView.setText(textView.getText());
            }
            view.invalidate();
        }
    }

    public HtmlImageGetter(View targetView, Context ctx) {
        context = ctx;
        view = targetView;
    }

    @Override
    public final Drawable getDrawable(String source) {
        PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable();
        new ImageDecodeTask(placeholderDrawable).execute(new String[]{source});
        return placeholderDrawable;
    }
}
