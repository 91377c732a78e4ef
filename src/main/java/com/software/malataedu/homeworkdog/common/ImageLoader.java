package com.software.malataedu.homeworkdog.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import com.software.malataedu.homeworkdog.R;

/**
 * Loads images into views through Volley's image loader, backed by a
 * {@link BitmapMemoryCache}.
 */
@SuppressLint("NewApi")
public final class ImageLoader {
	/**
	 * Static state shared by every instance, not per loader.
	 */
	private static LoadingDialog sharedCache = null;

	private static boolean cacheEnabled = true;

	/** The image loader that loads images. */
	private com.android.volley.toolbox.ImageLoader imageLoader;
	private com.android.volley.RequestQueue requestQueue;

	private int headWidth = 0;
	private int headHeight = 0;

	private int subjectWidth = 0;
	private int subjectHeight = 0;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            the parent context.
	 */
	public ImageLoader(Context context) {
		// Dimensions are read once here. Later resource changes do not reach an existing loader.
		Resources resources = context.getResources();

		// getDimension returns pixels as a float. The int cast truncates, so 47.9 becomes 47.
		headWidth = (int) resources.getDimension(R.dimen.image_cache_head_width);
		headHeight = (int) resources.getDimension(R.dimen.image_cache_head_height);

		subjectWidth = (int) resources.getDimension(R.dimen.image_cache_subject_width);
		subjectHeight = (int) resources.getDimension(R.dimen.image_cache_subject_height);

		// Requests from this loader go through this queue, and decoded bitmaps are kept in the
		// BitmapMemoryCache passed below.
		this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);

		this.imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new BitmapMemoryCache());
	}

	/**
	 * Uses the default subject drawable both while loading and on error.
	 */
	public final void loadSubjectImage(ImageView imageView, String url) {
		ImageListener imageListener = getImageListener(imageView, R.drawable.img_com_default_subject,
						R.drawable.img_com_default_subject, new AvatarBitmapCallback(
										this, imageView, url));
		// Decodes at the head size, not the subject size that loadSubjectThumbnail uses.
		imageLoader.get(url, imageListener, headWidth, headHeight);
	}

	public final void loadImage(ImageView imageView, String url) {
		// Resource id 0 means no placeholder and no error image, so the view keeps its previous
		// content until the load finishes.
		ImageListener imageListener = getImageListener(imageView, 0, 0, new ScaledBitmapListener(this, imageView));
		imageLoader.get(url, imageListener, headWidth, headHeight);
	}

	public final void loadHeadImage(ImageView imageView, String url) {
		// The head icon fills in while loading and on error.
		ImageListener imageListener = getImageListener(imageView, R.drawable.img_com_head_icon,
						R.drawable.img_com_head_icon, new AvatarLoadListener(this, imageView, url));
		imageLoader.get(url, imageListener, headWidth, headHeight);
	}

	public final void loadSubjectThumbnail(ImageView imageView, String url) {
		ImageListener imageListener = getImageListener(imageView, R.drawable.img_com_default_subject,
						R.drawable.img_com_default_subject, new SubjectLoadListener(this, imageView, url));
		// Decodes at the subject dimensions, unlike the other view loaders, which use the head
		// size.
		imageLoader.get(url, imageListener, subjectWidth, subjectHeight);
	}

	/**
	 * Asynchronously loads an image from {@code url}.
	 *
	 * @param url
	 *            the url to load the image from.
	 * @param callback
	 *            the callback to invoke with the result of the loading.
	 */
	public final void loadBitmap(final String url, final BitmapCallback callback) {
		// Get the image and hand it to the callback.
		ResponseCallbackAdapter responseAdapter = new ResponseCallbackAdapter(this, callback);
		// This call passes no target size.
		imageLoader.get(url, responseAdapter);
	}

	/**
	 * Shows the default image while loading and the error image on failure, and hands a loaded
	 * bitmap to the callback, which sets it on the view.
	 */
	private static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
			final int errorImageResId, final BitmapCallback callback) {
		return new ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					callback.onBitmapLoaded(response.getBitmap());
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}
		};
	}

	/**
	 * The callback to call with the results of loading a bitmap.
	 */
	public interface BitmapCallback {
		/**
		 * Called with the loaded bitmap.
		 */
		void onBitmapLoaded(Bitmap bitmap);
	}

}
