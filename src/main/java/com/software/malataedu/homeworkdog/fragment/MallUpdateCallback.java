/*
 * Handles a pull-to-refresh reload of the mall list. It first stamps the current time on
 * refreshView's loading layout. It then compares the reply's string form with the one kept in
 * pendingObject. An identical reply only shows a toast. A different reply becomes the new
 * pendingObject and, if it parses to a non-empty list, replaces the items and resets page to 1.
 * refreshView.o() is called on every path, including failure.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.Section;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

final class MallUpdateCallback implements HomeworkApi.ApiCallback {
    final MallFragment mallFragment;

    MallUpdateCallback(MallFragment fragment) {
        mallFragment = fragment;
    }

    @Override
    public final void onSuccess(int i, Object object) {
        String s1 = (new StringBuilder(String.valueOf(mallFragment.refreshView.getResources().getString(R.string.update_time)))).append((new Date()).toLocaleString()).toString();
        mallFragment.refreshView.getLoadingLayoutProxy(true, false).a(s1);
        // The match is by toString(), so two replies count as the same only when their text is
        // identical; a null on either side always takes the update path.
        if (mallFragment.pendingObject != null && object != null
                && mallFragment.pendingObject.toString().equals(object.toString())) {
            CommonUtils.showToast(mallFragment.context, "\u6CA1\u6709\u9700\u8981\u66F4\u65B0\u7684\u6570\u636E\uFF01");
            mallFragment.refreshView.o();
        } else {
            // The new reply is stored even if it later parses to nothing, so the next reload
            // compares against it.
            mallFragment.pendingObject = object;
            Section section = HomeworkApi.parseProducts((JSONObject) object);
            if (section != null) {
                mallFragment.hasMore = section.isCompleted();
                List list = section.getQuestions();
                if (list != null && list.size() != 0) {
                    // Clearing first means the list holds only this reply's items instead of
                    // having them appended to the old ones.
                    mallFragment.items.clear();
                    mallFragment.items.addAll(list);
                    mallFragment.adapter.notifyDataSetChanged();
                    // Page goes back to 1, matching a list that now holds a single page of
                    // results.
                    mallFragment.page = 1;
                    CommonUtils.showToast(mallFragment.context, "\u5B8C\u6210\u6570\u636E\u66F4\u65B0\uFF01");
                }
            }
            mallFragment.refreshView.o();
        }
    }

    @Override
    public final void onFailure(int i, Object o) {
        mallFragment.refreshView.o();
    }
}
