/*
 * A ScrollView that lets its first child be dragged past either end and then springs it back.
 * While the outer scroll sits at the top or the bottom, finger moves scroll the child itself at 40
 * percent of the finger's travel. On release, any offset left on the child is recorded with a step
 * size, and the handler is sent a message to carry out the return.
 */
package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 拉伸和回弹的ScrollView
 * 
 */
public class DampingScrollView extends ScrollView {
	

	/**
	 * 上次获取Y值
	 */
	private float lastY;
	/**
	 * 当前状态下应该滑动到的距离
	 */
	int scrollOffset = 0;

	/**
	 * 抬起后回弹的状态(true为需要回弹)
	 */
	boolean springBack = false;
	/**
	 * 回弹过程中每次的步长
	 */
	int springStep = 0;

	/**
	 * 用于处理回弹异步时间的Handler
	 */
	Handler springHandler = new DampingScrollHandler(this);

	/**
	 * 滑动的内容View
	 */
	View contentView;
	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 对于Java文件中 new 的view创建
	 */
	public DampingScrollView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * android在xml中布局的view会调用此方法
	 */
	public DampingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public DampingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, touches get the default handling.
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The press point is recorded here because the child may consume the DOWN, and MOVE
			// deltas are measured from it.
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 没有子View时按默认处理
		if (contentView == null) {
			return super.onTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// The content is offset only by its own scroll. The spring-back step is a tenth of
				// that offset, so 150 gives 15; offsets below 10 step by 1 px toward 0.
				if (contentView.getScrollY() != 0) {
					springBack = true;
					scrollOffset = contentView.getScrollY();
					springStep = scrollOffset / 10 != 0 ? scrollOffset / 10 : Integer.signum(scrollOffset);
					springHandler.sendEmptyMessage(0);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float y = ev.getY();
				int dy = (int) (lastY - y);
				lastY = y;

				int measuredHeight = contentView.getMeasuredHeight();
				int height = getHeight();
				// The outer scroll equals this value at the bottom, so clampedY is true at either
				// end.
				int maxYOverscrollDistance = measuredHeight - height;
				int scrollY = getScrollY();
				boolean clampedY = (scrollY == 0 || scrollY == maxYOverscrollDistance);
				if (clampedY) {
					int scrollY2 = contentView.getScrollY();
					// The child's own offset is capped near ±180 px; a 50 px drag moves it 20 px.
					if (scrollY2 < 180 && scrollY2 > -180) {
						contentView.scrollBy(0, (int) (dy * 0.4f));
						springBack = false;
					}
				}
				break;
			}
			return super.onTouchEvent(ev);
		}
	}
}
