/*
 * Forwards scroll callbacks to the list's own scrollListener, then decides from the first visible
 * item which header row, if any, the list should pin.
 */
package com.software.malataedu.homeworkdog.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedHeaderScrollListener implements AbsListView.OnScrollListener {
    final PinnedHeaderListView listView;

    PinnedHeaderScrollListener(final PinnedHeaderListView pinnedHeaderListView) {
        listView = pinnedHeaderListView;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                               final int visibleItemCount, final int totalItemCount) {
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        final ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows nothing changes; the check also keeps getChildAt(0)
        // from being read on an empty list.
        if (adapter != null && visibleItemCount != 0) {
            final int type = adapter.getItemViewType(firstVisibleItem);
            // When the first row is itself a header, a copy is pinned only while that row is
            // partly scrolled off. When its top sits exactly at the top padding, the real row is
            // fully in view, so the pinned copy is hidden.
            if (PinnedHeaderListView.isPinnedViewType(adapter, type)) {
                final View firstView = listView.getChildAt(0);
                if (firstView.getTop() != listView.getPaddingTop()) {
                    listView.configureHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
                    return;
                }
            } else {
                // Otherwise the header for that row is pinned; a negative position means the row
                // has no header, so the header is hidden.
                final int headerPosition = listView.getHeaderPosition(firstVisibleItem);
                if (headerPosition >= 0) {
                    listView.configureHeader(headerPosition, firstVisibleItem, visibleItemCount);
                    return;
                }
            }
            listView.hideHeader();
        }
    }
}
