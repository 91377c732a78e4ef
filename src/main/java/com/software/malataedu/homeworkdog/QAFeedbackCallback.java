/*
 * Handles the reply to sending feedback. Success shows a toast and finishes QAFeedbackActivity.
 * Failure only shows a toast and keeps the screen open with its contents.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class QAFeedbackCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QAFeedbackActivity activity;

    QAFeedbackCallback(QAFeedbackActivity qafeedbackactivity)
    {
        activity = qafeedbackactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.feedback_is_success);
        activity.finish();
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.feedback_is_failed);
    }
}
