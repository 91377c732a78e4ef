package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;

/**
 * When the last row is visible, more pages exist and none is on its way, shows the footer spinner
 * and loads the next page.
 */
final class ExchangeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ExchangeRecordFragment exchangeFragment;

    ExchangeLoadMoreListener(ExchangeRecordFragment fragment) {
        exchangeFragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        if (exchangeFragment.hasMore && !exchangeFragment.loadingMore) {
            exchangeFragment.footerProgressBar.setVisibility(View.VISIBLE);
            exchangeFragment.footerPrompt.setText("正在加载中...");
            ExchangeRecordFragment.loadMoreRecords(exchangeFragment);
        }
    }
}
