/*
 * Draws a copy of a tagged descendant over the top edge of the scroll view, with a shadow beneath
 * it, once the content scrolls past that view. On each changed layout it collects every descendant
 * whose tag text contains "sticky". On each layout or scroll it picks the tagged view that crossed
 * the top edge most recently, plus an offset that slides it up as the next tagged view arrives,
 * and dispatchDraw paints it there. Touches on the drawn copy are shifted onto the real view for
 * the children, then shifted back before scrolling handles them. A gesture detector limits
 * interception to mostly vertical drags.
 */
package com.software.malataedu.homeworkdog.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.software.malataedu.homeworkdog.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class StickyScrollView extends ScrollView {

	private Drawable shadowDrawable;
	private float density;
	/**
	 * In dp; dispatchDraw converts it to pixels with the screen density.
	 */
	private int shadowHeight = 10;

	/**
	 * Rebuilt from the content on each changed layout.
	 */
	private List stickyViews;
	View stickyView;
	int stickyOffset;
	private boolean touchingSticky;

	private Runnable stickyUpdater = new StickyInvalidateTask(this);
	private GestureDetector gestureDetector;
	private boolean shouldPassEvent = true;

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		shadowDrawable = context.getResources().getDrawable(
				R.drawable.sticky_shadow_default);

		stickyViews = new LinkedList();
		density = context.getResources().getDisplayMetrics().density;
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		gestureDetector = new GestureDetector(context, new VerticalScrollListener());
	}

	
	private void collectStickyViews(ViewGroup root) {
		for (int i = 0, count = root.getChildCount(); i < count; i++) {
			View child = root.getChildAt(i);
			// String.valueOf turns a null tag into the text "null", so untagged views need no null
			// check.
			if (String.valueOf(child.getTag()).contains("sticky")) {
				stickyViews.add(child);
			}
			if (child instanceof ViewGroup) {
				collectStickyViews((ViewGroup) child);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Rescans only when the layout changed, since tagged views can move or be replaced then.
		if (changed) {
			ViewGroup content = (ViewGroup) getChildAt(0);
			stickyViews.clear();
			collectStickyViews(content);
		}

		updateStickyView();
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		updateStickyView();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The repaint loop reposts itself; the next layout after attaching starts it again.
		removeCallbacks(stickyUpdater);
		super.onDetachedFromWindow();
	}

	private void updateStickyView() {
		View newStickyView = null;
		View nextStickyView = null;
		
		for (Iterator itr = stickyViews.iterator(); itr.hasNext();) {
			View stickyView = (View) itr.next();
			// Top relative to the visible area: zero or less means the view has reached the top
			// edge. Among those, the largest top (the one crossed last) becomes sticky; among the
			// rest, the smallest top is the next one arriving.
			int top = getTopInContent(stickyView) - getScrollY();
			if (top <= 0) {
				if (newStickyView == null || top > getTopInContent(newStickyView) - getScrollY()) {
					newStickyView = stickyView;
				}
			} else {
				if (nextStickyView == null || top < getTopInContent(nextStickyView) - getScrollY()) {
					nextStickyView = stickyView;
				}
			}
		}

		if (newStickyView != null) {
			// Slides the sticky copy up as the next view nears. A next top of 30 and a sticky
			// height of 50 give min(0, 30 - 50) = -20, so the copy is drawn 20 pixels above the
			// edge. With no next view, or room to spare, the offset stays 0.
			stickyOffset = (nextStickyView == null) ? 0
					: Math.min(0, getTopInContent(nextStickyView) - getScrollY()
							- newStickyView.getHeight());
			stickyView = newStickyView;
			// One repaint loop at a time: each scroll would otherwise post another.
			removeCallbacks(stickyUpdater);
			post(stickyUpdater);
		} else {
			stickyView = null;
			removeCallbacks(stickyUpdater);
		}
	}

	private int getTopInContent(View view) {
		int top = view.getTop();
		ViewParent parent = view.getParent();
		// Adds each ancestor's top until it reaches the scroll view's direct child, giving the
		// view's position within the scrolled content.
		while (parent instanceof View && parent != getChildAt(0) && parent != this) {
			top += ((View) parent).getTop();
			parent = parent.getParent();
		}
		return top;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (stickyView != null) {
			canvas.save();
			// The canvas moves with the content, so adding getScrollY pins the copy to the visible
			// top.
			canvas.translate(0, getScrollY() + stickyOffset);

			if (shadowDrawable != null) {
				int top = stickyView.getHeight() + stickyOffset;
				// Converts dp to pixels with rounding: 10 dp at density 2.0 gives 20 pixels.
				int bottom = top + (int) (shadowHeight * density + 0.5f);
				int right = stickyView.getWidth();
				shadowDrawable.setBounds(0, top, right, bottom);
				shadowDrawable.draw(canvas);
			}

			// The clip is set after the shadow is drawn, so it limits only the view's drawing.
			canvas.clipRect(0, stickyOffset, stickyView.getWidth(),
					stickyView.getHeight());
			stickyView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			// Each gesture re-tests the hit. Once an event falls outside the copy, touchingSticky
			// stays false until the next ACTION_DOWN.
			touchingSticky = true;
		}

		if (touchingSticky) {
			touchingSticky = (stickyView != null);
			if (touchingSticky) {
				touchingSticky = ev.getY() <= stickyView.getHeight()
						+ stickyOffset
						&& ev.getX() >= stickyView.getLeft()
						&& ev.getX() <= stickyView.getRight();
			}
		}

		if (touchingSticky) {
			// Moves the event by the gap between where the copy is drawn and where the real view
			// sits in the content, so children receive it at the real view.
			final float offset = getScrollY() + stickyOffset
					- getTopInContent(stickyView);
			ev.offsetLocation(0, -1 * offset);
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	@SuppressLint("Recycle")
	public boolean onTouchEvent(MotionEvent me) {
		
		if (this.touchingSticky) {
			// Undoes the shift from dispatchTouchEvent, so scrolling sees the finger's true
			// position.
			final float offset = getScrollY() + stickyOffset
					- getTopInContent(stickyView);
			me.offsetLocation(0, offset);
		}

		int action = me.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			shouldPassEvent = false;
		}

		// If a gesture reaches here without its ACTION_DOWN, for example because a child took the
		// down, a copied event is fed in as a down first. This gives the scroll view a starting
		// point.
		if (shouldPassEvent) {
			MotionEvent event = MotionEvent.obtain(me);
			event.setAction(MotionEvent.ACTION_DOWN);
			super.onTouchEvent(event);
			shouldPassEvent = false;
		}

		// Resetting at the end of each gesture arms the synthetic down for the next gesture.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			shouldPassEvent = true;
		}
		return super.onTouchEvent(me);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On moves the detector returns the onScroll result below, so only drags that are more
		// vertical than horizontal can be intercepted.
		boolean vertical = gestureDetector.onTouchEvent(ev);
		boolean flag = super.onInterceptTouchEvent(ev) && vertical;
		return flag;
	}
	
  final class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
	 @Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return Math.abs(distanceY) > Math.abs(distanceX);
			}
		}
}
