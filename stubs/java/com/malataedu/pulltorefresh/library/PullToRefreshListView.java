// Stand-in for the maker's pull-to-refresh list (com.malataedu.pulltorefresh.library): a ListView
// inside PullToRefreshBase that also tells a listener when a scroll stops with the last row shown.
package com.malataedu.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private OnLastItemVisibleListener lastItemListener;
	private boolean lastVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state == SCROLL_STATE_IDLE && lastVisible && lastItemListener != null) {
					lastItemListener.onLastItemVisible();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				lastVisible = total > 0 && first + visible >= total;
			}
		});
		return list;
	}

	public final void a(ListAdapter adapter) {
		i().setAdapter(adapter);
	}

	public final void a(OnLastItemVisibleListener l) {
		lastItemListener = l;
	}
}
