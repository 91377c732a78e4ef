package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.util.AttributeSet;

import com.software.malataedu.homeworkdog.view.AutoListView;

/**
 * Pull-to-refresh list of the answer, after-class and question-detail screens. Their adapters
 * load the next pages themselves, so the footer only tells whether more pages remain.
 */
public class RefreshListView extends AutoListView {

	/**
	 * Called when the list is pulled down and released.
	 */
	public interface OnRefreshListener extends AutoListView.OnRefreshListener2 {
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A screen that offers no pull of its own still gets its header closed after a pull;
		// a screen's own setRefreshListener replaces this one.
		setRefreshListener(new OnRefreshListener2() {
			@Override
			public void onRefresh() {
				stopRefreshing();
			}
		});
	}

	/**
	 * Footer without its spinner until a later page tells that more remain: the screens skip
	 * setLoadFinished on their first page, so a list of one page never tells.
	 */
	public final void init() {
		setFooterLoading(true);
	}

	/**
	 * 1 while the screen reloads from the first page, which shows the refreshing header; 0 idle.
	 */
	public final void setMode(int mode) {
		// Any value other than 1 counts as idle.
		if (1 == mode) {
			showRefreshing();
		} else {
			stopRefreshing();
		}
	}

	/**
	 * Called by setMode, setLoadFinished and the default pull listener, so every end of a load
	 * passes through here.
	 */
	public final void stopRefreshing() {
		updateLastUpdateTime();
	}

	/**
	 * Ends a load: closes the header; noMore shows the loaded-all footer.
	 */
	public final void setLoadFinished(boolean noMore) {
		stopRefreshing();
		// Same call init makes: true leaves the footer without its spinner, false shows it while
		// more pages remain.
		setFooterLoading(noMore);
	}
}
