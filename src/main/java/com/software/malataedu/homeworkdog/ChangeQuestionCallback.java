/*
 * Handles the reply to a change-question request. Success always resets the input. When
 * CommonUtils.enabled is true, a returned list replaces the contents of pageResult.items, the
 * shared adapter redraws and the list selection moves; otherwise only a different toast is shown.
 */
package com.software.malataedu.homeworkdog;

import java.util.ArrayList;

import com.software.malataedu.homeworkdog.common.CommonUtils;

final class ChangeQuestionCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    ChangeQuestionCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        QuestionDetailActivity.resetInput(activity);
        if(CommonUtils.enabled)
        {
            CommonUtils.showToast(activity.context, R.string.change_question_success);
            // A null result leaves the current items and list position untouched.
            if(obj != null)
            {
                ArrayList arraylist = (ArrayList)obj;
                // A missing list is taken over as is; an existing one is cleared and refilled, so
                // the same list instance stays in pageResult.
                if(QuestionDetailActivity.pageResult.items == null)
                    QuestionDetailActivity.pageResult.items = arraylist;
                else
                {
                    QuestionDetailActivity.pageResult.items.clear();
                    QuestionDetailActivity.pageResult.items.addAll(arraylist);
                }
                QuestionDetailActivity.answerAdapter.notifyDataSetChanged();
                QuestionDetailActivity.listView.setSelection(QuestionDetailActivity.listView.getTop());
            }
        } else
        {
            CommonUtils.showToast(activity.context, R.string.change_question_auditing);
        }
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        CommonUtils.showToast(activity.context, R.string.change_question_failed);
    }
}
