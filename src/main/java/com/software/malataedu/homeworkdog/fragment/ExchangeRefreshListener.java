/*
 * A pull-down on the exchange-record list calls ExchangeRecordFragment.refreshRecords; a pull-up
 * does nothing here.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;

final class ExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ExchangeRecordFragment exchangeFragment;

    ExchangeRefreshListener(ExchangeRecordFragment fragment) {
        exchangeFragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        ExchangeRecordFragment.refreshRecords(exchangeFragment);
    }

    @Override
    public void onPullUpToRefresh() {
    }
}
