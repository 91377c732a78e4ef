/*
 * Wraps refreshHeader as a Runnable, so a header refresh can be handed to anything that runs one.
 */
package com.software.malataedu.homeworkdog.view;

final class PinnedHeaderRefreshTask implements Runnable {
    final PinnedHeaderListView listView;

    PinnedHeaderRefreshTask(PinnedHeaderListView pinnedHeaderListView) {
        listView = pinnedHeaderListView;
    }

    @Override
    public final void run() {
        listView.refreshHeader();
    }
}
