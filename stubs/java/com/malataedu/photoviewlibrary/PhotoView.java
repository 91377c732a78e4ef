// Stand-in for the maker's photo-view library (com.malataedu.photoviewlibrary): an ImageView whose
// picture is fitted to the view through a Matrix, zoomed by a pinch (1x to 4x) or a double tap
// (2x at the tap, again back to fit), dragged while zoomed, and turned by a(degrees).
package com.malataedu.photoviewlibrary;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private float zoom = 1, degrees;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (zoom > 1) fit();
				else zoomBy(2, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (zoom <= 1) return false;
				matrix.postTranslate(-dx, -dy);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** Turns the picture by the given degrees and fits it again. */
	public void a(float turn) {
		degrees = (degrees + turn) % 360;
		fit();
	}

	private void zoomBy(float factor, float x, float y) {
		float target = Math.max(1, Math.min(4, zoom * factor));
		matrix.postScale(target / zoom, target / zoom, x, y);
		zoom = target;
		setImageMatrix(matrix);
	}

	private void fit() {
		Drawable d = getDrawable();
		zoom = 1;
		matrix.reset();
		if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0) {
			RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.setRotate(degrees, bounds.centerX(), bounds.centerY());
			matrix.mapRect(bounds);
			Matrix toView = new Matrix();
			toView.setRectToRect(bounds, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
			matrix.postConcat(toView);
		}
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The superclass constructor calls this before the fields exist.
		if (matrix != null) fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed in, a drag moves the picture rather than the pager around it.
		if (zoom > 1 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
		return true;
	}
}
