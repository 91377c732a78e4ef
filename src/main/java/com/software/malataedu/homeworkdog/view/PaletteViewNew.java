/*
 * Hosts one PaintView whose backing bitmap is loaded once, in the constructor. The bitmap comes
 * from the image file at the given path, decoded at a reduced sample size, or from a bundled
 * drawable when the path is absent, is the text "null", or cannot be decoded. The result is copied
 * into a mutable ARGB_8888 bitmap for the PaintView to draw on. Later calls change the PaintView's
 * stroke width and drawing state.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalnebex.paintview.view.PaintView;
import com.software.malataedu.homeworkdog.R;

public class PaletteViewNew extends LinearLayout {
	private int drawMode;
	PaintView paintView = null;
	private int index = 0;
	private int paintColor = 0xff000000;
	private int strokeWidth = 3;
	private long timestamp = -1;
	private int penMode = 0x01;
	private String imagePath;
	public PaletteViewNew(Context context, String path) {
		super(context, null);
		imagePath = path;
		Bitmap bitmap = null;
		if (paintView == null) {
			if (path != null && !"null".equals(path)) {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass fills in only outWidth and outHeight, so the sample size can be
				// chosen before any pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = calculateInSampleSize(options);
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				Bitmap b = null;
				try {
					// An OutOfMemoryError is swallowed here and leaves b null, which sends control
					// to the bundled-drawable fallback.
					b = BitmapFactory.decodeFile(path, options);
				} catch (OutOfMemoryError E) {

				}
				if (b != null) {
					// copy(..., true) gives the mutable ARGB_8888 bitmap that the PaintView draws
					// into, after which the decoded source is recycled.
					bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
					if (b != null && !b.isRecycled()) {
						b.recycle();
						System.gc();
					}
				}else{
					Bitmap b2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.kongbai);
					if (b2 != null) {
						bitmap = b2.copy(Bitmap.Config.ARGB_8888, true);
						if (b2 != null && !b2.isRecycled()) {
							b2.recycle();
							System.gc();
						}
					}
				}
			} else {
				Bitmap b = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.kongbai);
				if (b != null) {
					bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
					if (b != null && !b.isRecycled()) {
						b.recycle();
						System.gc();
					}
				}
			}
			paintView = new PaintView(context, bitmap);
		}
		addView(paintView);
		paintView.setColor(0xff000000);
	}

	public final void setDrawMode() {

		drawMode = 1;

	}

	public final void resetStrokeWidth() {
		strokeWidth = 3;
		paintView.setStrokeWidth(strokeWidth);
	}

	public final void resetPaint() {
		penMode = 1;
		paintView.enableDrawing();

	}

	/**
	 * Chooses a sample size that keeps the decode near or under 500 * 2048 = 1,024,000 pixels. For
	 * 4000 x 3000, 12,000,000 / 1,024,000 ≈ 11.72, its square root is about 3.42, and the ceiling
	 * is 4, giving roughly 1000 x 750.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options) {
		int scale = (int) Math.ceil(Math.sqrt((double) options.outWidth
				* (double) options.outHeight / (500 * 2048)));

		// Scales up to 8 round up to a power of two (3 becomes 4, and 0 gives 1). Larger scales
		// round up to a multiple of 8 (10 becomes 16).
		if (scale <= 8) {
			int power = 1;

			while (power < scale) {
				power <<= 1;
			}

			return power;
		} else {
			return (scale + 7) / 8 * 8;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports a touch as handled only while the PaintView has drawing enabled.
		return paintView.isDrawingEnabled();
	}
}
