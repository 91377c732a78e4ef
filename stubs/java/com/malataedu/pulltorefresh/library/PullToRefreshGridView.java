// Stand-in for the maker's pull-to-refresh grid (com.malataedu.pulltorefresh.library): a GridView
// inside PullToRefreshBase; the layout's grid attributes (columns, spacing) reach the grid.
package com.malataedu.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
