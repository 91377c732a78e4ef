/*
 * Handles the reply to posting an answer. Success always resets the input. When
 * CommonUtils.enabled is true, the returned ProfileDetail is added to the list at once; otherwise
 * only the answer_question_auditing toast appears. Failure shows a toast and leaves the input as
 * it was.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ProfileDetail;

final class AnswerQuestionCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    AnswerQuestionCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        QuestionDetailActivity.resetInput(activity);
        if(CommonUtils.enabled)
        {
            CommonUtils.showToast(activity.context, R.string.answer_question_success);
            // The cast relies on success delivering a ProfileDetail.
            QuestionDetailActivity.addAnswer((ProfileDetail)obj);
        } else
        {
            CommonUtils.showToast(activity.context, R.string.answer_question_auditing);
        }
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.answer_question_failed);
    }
}
