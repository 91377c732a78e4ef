/*
 * Handles the reply to a request for the next page of mall products on a MallFragment. Parsed
 * products are appended to the fragment's item list, and its hasMore flag and page counter are
 * updated. refreshView.o() is called on both success and failure.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.util.Log;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.Section;

import java.util.List;

import org.json.JSONObject;

final class MallLoadMoreCallback implements HomeworkApi.ApiCallback {
    final MallFragment mallFragment;

    MallLoadMoreCallback(MallFragment fragment) {
        mallFragment = fragment;
    }

    @Override
    public final void onSuccess(int i, Object object) {
        Section section = HomeworkApi.parseProducts((JSONObject) object);
        if (section != null) {
            // hasMore is taken from the section even when the page brings no items.
            mallFragment.hasMore = section.isCompleted();
            List list = section.getQuestions();
            if (list != null && list.size() != 0) {
                Log.d("Mall", (new StringBuilder("mCurPage:")).append(mallFragment.page)
                        .append(",list.size:").append(list.size()).toString());
                mallFragment.items.addAll(list);
                mallFragment.adapter.notifyDataSetChanged();
                // The page counter advances only when items arrived, so an empty or unparsable
                // reply leaves it unchanged.
                mallFragment.page++;
                CommonUtils.showToast(mallFragment.context, "\u52A0\u8F7D\u5B8C\u6210\uFF01");
            }
        }
        // This call runs whether or not parsing produced any items.
        mallFragment.refreshView.o();
    }

    @Override
    public final void onFailure(int i, Object o) {
        mallFragment.refreshView.o();
    }
}
