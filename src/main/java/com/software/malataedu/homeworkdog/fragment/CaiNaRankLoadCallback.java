package com.software.malataedu.homeworkdog.fragment;

/**
 * Callback for the first page of the ranking; the result replaces the list.
 */
final class CaiNaRankLoadCallback extends CaiNaRankPageLoadCallback {

	CaiNaRankLoadCallback(RankCaiNaFragment fragment) {
		super(fragment);
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		// Reset before super.onSuccess so showRankResult treats this as the first page.
		RankCaiNaFragment.resetPageIndex(fragment);
		super.onSuccess(statusCode, result);
	}
}
