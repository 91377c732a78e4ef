/*
 * Shows the outcome of reporting the question as a toast, report_success or report_failed, and
 * leaves all activity state untouched. It behaves like ReportAnswerCallback but is a separate type
 * used for question reports.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class ReportQuestionCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    ReportQuestionCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.report_success);
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.report_failed);
    }
}
