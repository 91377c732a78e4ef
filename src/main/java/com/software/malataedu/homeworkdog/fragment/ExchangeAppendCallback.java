/*
 * Handles the reply to a next-page request for the exchange-record list. On success, the reply is
 * parsed with HomeworkApi.parseProductPage; a non-empty page is appended to records and the page
 * counter advances. On failure only the footer is reset. Both paths clear loadingMore first, so
 * another load-more can start.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.ExchangeRecord;

import java.util.List;

import org.json.JSONObject;

final class ExchangeAppendCallback implements HomeworkApi.ApiCallback {
    final ExchangeRecordFragment exchangeFragment;

    ExchangeAppendCallback(ExchangeRecordFragment fragment) {
        exchangeFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        exchangeFragment.loadingMore = false;
        exchangeFragment.footerProgressBar.setVisibility(View.GONE);
        if (exchangeFragment.hasMore) {
            // The footer text follows hasMore: "加载更多" (load more) when more pages are expected,
            // and "没有更多数据了" (no more data) otherwise.
            exchangeFragment.footerPrompt.setText("加载更多");
        } else {
            exchangeFragment.footerPrompt.setText("没有更多数据了");
        }
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        exchangeFragment.loadingMore = false;
        List localObject = null;
        ExchangeRecord localProductData = HomeworkApi.parseProductPage((JSONObject) paramObject);
        if (localProductData != null) {
            // hasMore takes the parsed page's isFinished value. It is set even when the page has
            // no records.
            exchangeFragment.hasMore = localProductData.isFinished();
            localObject = localProductData.getRecords();
            if (localObject != null && ((List) localObject).size() != 0) {
                // page advances only when records arrive, so an empty or unparsable reply leaves
                // page and records unchanged.
                exchangeFragment.page += 1;
                exchangeFragment.records.addAll(localObject);
                exchangeFragment.adapter.notifyDataSetChanged();
                exchangeFragment.footerProgressBar.setVisibility(View.GONE);
                if (exchangeFragment.hasMore) {
                    exchangeFragment.footerPrompt.setText("加载更多");
                } else {
                    exchangeFragment.footerPrompt.setText("没有更多数据了");
                }
            }
        }
    }
}
