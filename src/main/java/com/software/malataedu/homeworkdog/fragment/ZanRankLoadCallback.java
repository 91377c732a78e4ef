package com.software.malataedu.homeworkdog.fragment;

/**
 * Callback for the first page of the ranking; the result replaces the list.
 */
final class ZanRankLoadCallback extends ZanRankPageLoadCallback {

	ZanRankLoadCallback(RankZanFragment fragment) {
		super(fragment);
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		// Reset before super.onSuccess so applyRankResult treats this as the first page.
		RankZanFragment.resetPageIndex(fragment);
		super.onSuccess(statusCode, result);
	}
}
