/*
 * Handles the first product load of a MallFragment. On success it hides the progress bar, keeps
 * the raw reply in pendingObject, appends the parsed items and advances page. It then lets
 * refreshView pull in both directions and sets its loading-layout labels. On failure it sets only
 * the progress bar, the pull mode and the two pull-up labels, leaving items and page untouched.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.Section;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

final class MallRefreshCallback implements HomeworkApi.ApiCallback {
    final MallFragment mallFragment;

    MallRefreshCallback(MallFragment fragment) {
        mallFragment = fragment;
    }

    @Override
    public final void onSuccess(int i, Object object) {
        mallFragment.progressBar.setVisibility(View.INVISIBLE);
        // The raw reply is stored before parsing so that MallUpdateCallback can compare a later
        // reply's string form with it.
        mallFragment.pendingObject = object;
        Section section = HomeworkApi.parseProducts((JSONObject) object);
        if (section != null) {
            mallFragment.hasMore = section.isCompleted();
            List list = section.getQuestions();
            if (list != null && list.size() != 0) {
                mallFragment.page++;
                mallFragment.items.addAll(list);
                mallFragment.adapter.notifyDataSetChanged();
            }
        }
        // Both pull directions are enabled whether or not the load found any items.
        mallFragment.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The label is the update_time resource text followed by the current local date and time.
        String s1 = (new StringBuilder(String.valueOf(mallFragment.refreshView.getResources().getString(R.string.update_time)))).append((new Date()).toLocaleString()).toString();
        // The timestamp goes to the proxy obtained with (true, false), and the two fixed labels
        // below go to the one obtained with (false, true).
        mallFragment.refreshView.getLoadingLayoutProxy(true, false).a(s1);
        mallFragment.refreshView.getLoadingLayoutProxy(false, true).b("\u4E0A\u62C9\u52A0\u8F7D\u66F4\u591A");
        mallFragment.refreshView.getLoadingLayoutProxy(false, true).c("\u653E\u5F00\u52A0\u8F7D\u66F4\u591A");
    }

    @Override
    public final void onFailure(int i, Object o) {
        mallFragment.progressBar.setVisibility(View.INVISIBLE);
        mallFragment.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mallFragment.refreshView.getLoadingLayoutProxy(false, true).b("\u4E0A\u62C9\u52A0\u8F7D\u66F4\u591A");
        mallFragment.refreshView.getLoadingLayoutProxy(false, true).c("\u653E\u5F00\u52A0\u8F7D\u66F4\u591A");
    }
}
