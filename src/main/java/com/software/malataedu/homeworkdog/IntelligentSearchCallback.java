/*
 * Shows results on the intelligent search screen. Success stores the result as cropData, replaces
 * questionList with its entries and shows the first question. Failure hides the content, sticky
 * and pager views, shows the no-data layout and toasts.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

final class IntelligentSearchCallback implements HomeworkApi.ApiCallback {
    final IntelligentSearchActivity activity;

    IntelligentSearchCallback(IntelligentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object response) {
        ResultData result = (ResultData) response;
        activity.cropData = result;
        // Clearing first keeps an earlier search's questions out of the new list.
        activity.questionList.clear();
        activity.questionList.addAll(activity.cropData.list);
        activity.showQuestion(0);
    }

    @Override
    public void onFailure(int code, Object response) {
        activity.topicContentLayout.setVisibility(View.GONE);
        activity.stickyLayout.setVisibility(View.GONE);
        activity.viewPager.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.VISIBLE);
        CommonUtils.showToast(activity, R.string.can_not_find_data);
    }
}
