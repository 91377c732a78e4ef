/*
 * Handles the reply to a pull-down refresh of the exchange-record list. If the response text
 * equals the one kept in lock, it only shows a toast saying there is nothing to update. Otherwise
 * it stores the new response and parses it; when records arrive, it replaces the whole list and
 * restarts paging at page 1. Every path ends with onRefreshComplete, so the list leaves its
 * refreshing state.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Context;
import android.view.View;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.ExchangeRecord;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

final class ExchangeRefreshCallback implements HomeworkApi.ApiCallback {
    final ExchangeRecordFragment exchangeFragment;

    ExchangeRefreshCallback(ExchangeRecordFragment fragment) {
        exchangeFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        exchangeFragment.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        String str = exchangeFragment.listView.getResources().getString(R.string.update_time) + new Date().toLocaleString();
        exchangeFragment.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(str);
        // Equality is by toString on both sides, so two responses with the same JSON text count as
        // unchanged. A null lock or a null reply always takes the update path.
        if (exchangeFragment.lock != null && paramObject != null && exchangeFragment.lock.toString().equals(paramObject.toString())) {
            CommonUtils.showToast((Context) exchangeFragment.context, "没有需要更新的数据！");
            exchangeFragment.listView.onRefreshComplete();
        } else {
            List localObject = null;
            // lock is replaced before parsing, so even an empty or unparsable reply becomes the
            // new baseline for the next comparison.
            exchangeFragment.lock = paramObject;
            ExchangeRecord localProductData = HomeworkApi.parseProductPage((JSONObject) paramObject);
            if (localProductData != null) {
                if (localProductData.getProgress() == 0)
                    exchangeFragment.toExchangeText.setVisibility(View.VISIBLE);
                exchangeFragment.hasMore = localProductData.isFinished();
                localObject = localProductData.getRecords();
                if (localObject != null && ((List) localObject).size() != 0) {
                    exchangeFragment.records.clear();
                    exchangeFragment.records.addAll(localObject);
                    exchangeFragment.adapter.notifyDataSetChanged();
                    // page is set to 1 rather than incremented because records now holds only this
                    // freshly fetched page.
                    exchangeFragment.page = 1;
                    exchangeFragment.footerView.setVisibility(View.VISIBLE);
                    exchangeFragment.footerProgressBar.setVisibility(View.GONE);
                    if (exchangeFragment.hasMore) {
                        exchangeFragment.footerPrompt.setText("加载更多");
                    } else {
                        exchangeFragment.footerPrompt.setText("没有更多数据了");
                    }
                    // The "完成数据更新！" (update complete) toast shows only when new records replaced
                    // the list.
                    CommonUtils.showToast((Context) exchangeFragment.context, "完成数据更新！");
                }
            }
            exchangeFragment.listView.onRefreshComplete();
        }
    }
}
