/*
 * Connects the RefreshListView pull-to-refresh gesture to AfterClassActivity by driving the
 * activity's list and refresh method directly.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.RefreshListView;

final class AfterClassRefreshListener implements RefreshListView.OnRefreshListener {
	final AfterClassActivity activity;

	AfterClassRefreshListener(AfterClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		// The list is put in mode 1 before refresh() runs, so refresh already sees that mode.
		activity.listView.setMode(1);
		activity.refresh();
	}
}
