/*
 * Handles the first load of the exchange-record list. It hides the progress bar, turns on
 * pull-from-start refresh and stamps the last-updated label. It also keeps the raw response in
 * lock and appends any parsed records to the adapter. ExchangeRefreshCallback later compares its
 * own response with lock to tell whether anything changed.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

final class ExchangeDataCallback implements HomeworkApi.ApiCallback {
    final ExchangeRecordFragment exchangeFragment;

    ExchangeDataCallback(ExchangeRecordFragment fragment) {
        exchangeFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
        exchangeFragment.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        exchangeFragment.progressBar.setVisibility(View.INVISIBLE);
        // The raw JSON is kept unparsed because the refresh callback compares responses by their
        // toString text.
        exchangeFragment.lock = paramObject;
        exchangeFragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The label is the update_time string resource followed by the current local date and
        // time.
        String str = exchangeFragment.listView.getResources().getString(R.string.update_time) + new Date().toLocaleString();
        exchangeFragment.listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(str);

        List localObject = null;
        exchangeFragment.exchangeData = HomeworkApi.parseProductPage((JSONObject) paramObject);
        if (exchangeFragment.exchangeData != null) {
            // A progress of 0 reveals toExchangeText; any other value leaves its visibility
            // untouched.
            if (exchangeFragment.exchangeData.getProgress() == 0)
                exchangeFragment.toExchangeText.setVisibility(View.VISIBLE);
            exchangeFragment.hasMore = exchangeFragment.exchangeData.isFinished();
            localObject = exchangeFragment.exchangeData.getRecords();
            if (localObject != null && ((List) localObject).size() != 0) {
                exchangeFragment.page += 1;
                exchangeFragment.records.addAll(localObject);
                exchangeFragment.adapter.notifyDataSetChanged();
                // The footer becomes visible only when the first page holds records, so an empty
                // list shows no load-more footer.
                exchangeFragment.footerView.setVisibility(View.VISIBLE);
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
