/*
 * Keeps the list's pinned header in step with its adapter by refreshing it both when the data
 * changes and when the data becomes invalid.
 */
package com.software.malataedu.homeworkdog.view;

import android.database.DataSetObserver;

final class PinnedHeaderDataObserver extends DataSetObserver {
    final PinnedHeaderListView listView;

    PinnedHeaderDataObserver(PinnedHeaderListView pinnedHeaderListView) {
        listView = pinnedHeaderListView;
    }

    @Override
    public final void onChanged() {
        listView.refreshHeader();
    }

    @Override
    public final void onInvalidated() {
        listView.refreshHeader();
    }
}
