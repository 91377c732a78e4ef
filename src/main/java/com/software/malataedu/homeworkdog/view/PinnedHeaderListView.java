package com.software.malataedu.homeworkdog.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps a copy of the current section's header row pinned at the top; the next
 * header row pushes it up. The adapter marks header rows through PinnedHeaderAdapter.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		boolean isPinnedHeader(int viewType);
	}

	/**
	 * The caller's scroll listener; PinnedHeaderScrollListener passes every event on to it.
	 */
	AbsListView.OnScrollListener scrollListener = null;

	private final PinnedHeaderScrollListener pinnedScrollListener = new PinnedHeaderScrollListener(this);
	private final DataSetObserver dataObserver = new PinnedHeaderDataObserver(this);
	private ListAdapter observedAdapter = null;

	private View headerView = null;
	private int headerPosition = -1;
	/**
	 * Zero, or negative while the next header row pushes the pinned one up.
	 */
	private int headerOffset = 0;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calls super directly because the override below only stores the caller's listener. The
		// pinned listener has to stay installed.
		super.setOnScrollListener(pinnedScrollListener);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			// The old adapter is unregistered so its data changes no longer refresh this list.
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		// Built again once the first rows are laid out.
		post(new PinnedHeaderRefreshTask(this));
	}

	static boolean isPinnedViewType(ListAdapter adapter, int type) {
		// ListView wraps the adapter once header or footer views are added, so the
		// PinnedHeaderAdapter check looks at the inner one.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return (adapter instanceof PinnedHeaderAdapter) && ((PinnedHeaderAdapter) adapter).isPinnedHeader(type);
	}

	/**
	 * The nearest header row at or above position, or -1.
	 */
	final int getHeaderPosition(int position) {
		ListAdapter adapter = getAdapter();
		for (int i = position; i >= 0; i--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Pins a copy of the header row at position. The first header row below it on screen pushes it
	 * up once the two meet.
	 */
	final void configureHeader(int position, int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// The copy is rebuilt only when the section changes, so scrolling within one section
		// reuses the measured view.
		if (headerView == null || position != headerPosition) {
			headerView = adapter.getView(position, null, this);
			// The copy takes the rows' width and whatever height it asks for.
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			headerPosition = position;
		}
		headerOffset = 0;
		int height = headerView.getMeasuredHeight();
		// i starts at 1 because child 0 is the row under the pinned copy. Child i shows item
		// firstVisibleItem + i.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem + i))) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				// For example, a height of 40 and a next header top of 25 give an offset of -15,
				// which draws the copy 15 px higher.
				if (top < height) {
					headerOffset = top - height;
				}
				break;
			}
		}
		invalidate();
	}

	final void hideHeader() {
		if (headerView != null) {
			headerView = null;
			headerPosition = -1;
			invalidate();
		}
	}

	/**
	 * Drops the pinned copy, since the rows may have changed, and pins the current header again.
	 */
	final void refreshHeader() {
		headerView = null;
		headerPosition = -1;
		// Runs the scroll path to choose and pin the header for the current first row.
		pinnedScrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first so that the pinned copy covers the rows beneath it.
		super.dispatchDraw(canvas);
		if (headerView != null) {
			int saveCount = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
			canvas.clipRect(0, 0, headerView.getWidth(), headerView.getHeight());
			headerView.draw(canvas);
			// Restoring keeps the translate and clip from affecting anything drawn later.
			canvas.restoreToCount(saveCount);
		}
	}
}
