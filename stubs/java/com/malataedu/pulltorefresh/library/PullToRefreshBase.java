// Stand-in for the maker's pull-to-refresh library (com.malataedu.pulltorefresh.library): a
// vertical LinearLayout of header, the wrapped list/grid/scroll view and footer. Dragging down
// at the top or up at the end, past a threshold, shows the refreshing label and calls the
// listeners; o()/onRefreshComplete() hides the label again.
package com.malataedu.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

	/** The obfuscated twin of Mode that some callers use; a(b_2) maps it by name. */
	public enum b_2 { DISABLED, PULL_FROM_END }

	public interface OnRefreshListener2 {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	/** a(): pulled at the start; b(): pulled at the end. */
	public interface f {
		void a();

		void b();
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** The header or footer label: pull, release and refreshing texts plus the last-updated line. */
	public static class LoadingLayout extends TextView {
		String pull = "下拉刷新", release = "放开以刷新", refreshing = "正在加载...", updated;

		LoadingLayout(Context context) {
			super(context);
			setGravity(android.view.Gravity.CENTER);
			setPadding(0, 20, 0, 20);
			setVisibility(GONE);
		}

		void show(String label) {
			setText(updated == null ? label : label + "\n" + updated);
			setVisibility(VISIBLE);
		}

		public void setLastUpdatedLabel(String label) {
			updated = label;
		}

		public void a(String label) {
			updated = label;
		}

		public void b(String label) {
			pull = label;
		}

		public void c(String label) {
			release = label;
		}
	}

	private final LoadingLayout header, footer;
	private final T view;
	private final int slop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2 listener2;
	private f listener;
	private float downY, pulled;
	private boolean pulling, fromStart, refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		T v = createRefreshableView(context, attrs);
		// The attributes carry the outer id too; the inner view drops it so saved states don't clash.
		v.setId(NO_ID);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view = v;
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T i() {
		return view;
	}

	public final void setMode(Mode m) {
		mode = m;
	}

	public final void a(Mode m) {
		mode = m;
	}

	public final void a(b_2 m) {
		mode = Mode.valueOf(m.name());
	}

	public final void a(OnRefreshListener2 l) {
		listener2 = l;
	}

	public final void setOnRefreshListener(f l) {
		listener = l;
	}

	public final LoadingLayout getLoadingLayoutProxy(boolean start, boolean end) {
		// The end flag is ignored: a true start gives the header and anything else gives the
		// footer, so there is never one proxy for both labels. The library's getLoadingLayoutProxy
		// instead covers both labels when both flags are true.
		return start ? header : footer;
	}

	public final LoadingLayout a(boolean start, boolean end) {
		return getLoadingLayoutProxy(start, end);
	}

	/** Puts the view back to its resting state: no refresh running, labels hidden. */
	public final void prepareRefresh() {
		onRefreshComplete();
	}

	public final void p() {
		onRefreshComplete();
	}

	public final void onRefreshComplete() {
		refreshing = pulling = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	public final void o() {
		onRefreshComplete();
	}

	private boolean atStart() {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			View first = list.getChildAt(0);
			return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
		}
		return view.getScrollY() <= 0;
	}

	private boolean atEnd() {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		View content = ((android.view.ViewGroup) view).getChildAt(0);
		return content == null || view.getScrollY() + view.getHeight() >= content.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) return false;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = 0;
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
			float dy = event.getY() - downY;
			if (dy > slop && mode != Mode.PULL_FROM_END && atStart()) {
				pulling = fromStart = true;
			} else if (dy < -slop && mode != Mode.PULL_FROM_START && atEnd()) {
				pulling = true;
				fromStart = false;
			}
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pulling) return super.onTouchEvent(event);
		LoadingLayout label = fromStart ? header : footer;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pulled = Math.abs(event.getY() - downY);
			label.show(pulled > threshold ? label.release : label.pull);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (pulled <= threshold || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				label.setVisibility(GONE);
				break;
			}
			refreshing = true;
			label.show(label.refreshing);
			if (fromStart) {
				if (listener2 != null) listener2.onPullDownToRefresh();
				if (listener != null) listener.a();
			} else {
				if (listener2 != null) listener2.onPullUpToRefresh();
				if (listener != null) listener.b();
			}
			break;
		}
		return true;
	}
}
