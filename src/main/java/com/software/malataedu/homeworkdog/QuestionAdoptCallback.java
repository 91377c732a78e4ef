/*
 * Handles the reply to an adopt request made from the question screen. On success it shows a
 * toast, resets pageIndex to 0 and reloads, so QuestionDataCallback replaces the cached page
 * instead of appending to it. On failure it only shows a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class QuestionAdoptCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    QuestionAdoptCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.caina_success);
        activity.pageIndex = 0;
        activity.loadData();
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.caina_failed);
    }
}
