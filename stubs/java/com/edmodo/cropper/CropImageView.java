// Stand-in for the cropper's view (com.edmodo.cropper.CropImageView; the published
// com.edmodo:cropper:1.0.1 has no touch-listener hook): the bitmap fitted to the view with a crop
// frame over it. Each touch goes first to the listener (true consumes it); then a drag inside the
// frame moves it and a drag near a side or corner moves that side. getCroppedImage() cuts the
// framed part out of the bitmap.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.a.d;

public class CropImageView extends View {
	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, ALL = 15;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF image = new RectF(), crop = new RectF();
	private final float touchSize;
	private Bitmap bitmap;
	private d listener;
	private int dragging;
	private float lastX, lastY;

	public CropImageView(Context context) {
		super(context);
		touchSize = 24 * getResources().getDisplayMetrics().density;
	}

	public void setOnCropTouchListener(d l) {
		listener = l;
	}

	public void setImageBitmap(Bitmap b) {
		bitmap = b;
		fit();
	}

	/** Fits the bitmap into the view and frames its middle four fifths. */
	private void fit() {
		if (bitmap == null || getWidth() == 0) return;
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
		image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		crop.set(image);
		crop.inset(w / 10, h / 10);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || image.isEmpty()) return;
		canvas.drawBitmap(bitmap, null, image, null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x88000000);
		canvas.drawRect(image.left, image.top, image.right, crop.top, paint);
		canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, paint);
		canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, paint);
		canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(crop, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null && listener.a(event)) return true;
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragging = 0;
			if (y > crop.top - touchSize && y < crop.bottom + touchSize) {
				if (Math.abs(x - crop.left) < touchSize) dragging |= LEFT;
				if (Math.abs(x - crop.right) < touchSize) dragging |= RIGHT;
			}
			if (x > crop.left - touchSize && x < crop.right + touchSize) {
				if (Math.abs(y - crop.top) < touchSize) dragging |= TOP;
				if (Math.abs(y - crop.bottom) < touchSize) dragging |= BOTTOM;
			}
			if (dragging == 0 && crop.contains(x, y)) dragging = ALL;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragging != 0) {
			float dx = x - lastX, dy = y - lastY;
			if (dragging == ALL) {
				dx = Math.max(image.left - crop.left, Math.min(image.right - crop.right, dx));
				dy = Math.max(image.top - crop.top, Math.min(image.bottom - crop.bottom, dy));
				crop.offset(dx, dy);
			} else {
				float min = touchSize * 2;
				if ((dragging & LEFT) != 0) crop.left = Math.max(image.left, Math.min(crop.right - min, crop.left + dx));
				if ((dragging & RIGHT) != 0) crop.right = Math.min(image.right, Math.max(crop.left + min, crop.right + dx));
				if ((dragging & TOP) != 0) crop.top = Math.max(image.top, Math.min(crop.bottom - min, crop.top + dy));
				if ((dragging & BOTTOM) != 0) crop.bottom = Math.min(image.bottom, Math.max(crop.top + min, crop.bottom + dy));
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/** The framed part of the bitmap; the whole bitmap before the view has a size. */
	public Bitmap getCroppedImage() {
		if (bitmap == null || image.isEmpty()) return bitmap;
		float scale = bitmap.getWidth() / image.width();
		int left = Math.max(0, (int) ((crop.left - image.left) * scale));
		int top = Math.max(0, (int) ((crop.top - image.top) * scale));
		int width = Math.min(bitmap.getWidth() - left, Math.max(1, (int) (crop.width() * scale)));
		int height = Math.min(bitmap.getHeight() - top, Math.max(1, (int) (crop.height() * scale)));
		return Bitmap.createBitmap(bitmap, left, top, width, height);
	}
}
