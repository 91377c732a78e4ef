package com.software.malataedu.homeworkdog.fragment;

/**
 * Callback for the first page of the ranking; the result replaces the list.
 */
final class HuiDaRankLoadCallback extends HuiDaRankPageLoadCallback {

	HuiDaRankLoadCallback(RankHuiDaFragment fragment) {
		super(fragment);
	}

	@Override
	public final void onSuccess(int statusCode, Object result) {
		RankHuiDaFragment.resetPageIndex(fragment);
		super.onSuccess(statusCode, result);
	}
}
