/*
 * Completes a like or unlike on one answer. On success it reads the activity's successMessage, set
 * before the request, to choose the direction. zan_success adds one vote and sets isPraised;
 * zan_cancel_success removes one and clears it. The shared adapter then redraws.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class PraiseCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final AnswerActionClickListener clickHandler;
    /**
     * Held per request, so the reply updates the answer that was tapped even if itemPosition has
     * since moved on to another row.
     */
    private final QuestionItem answer;

    PraiseCallback(AnswerActionClickListener answeractionclicklistener, QuestionItem questionitem)
    {
        clickHandler = answeractionclicklistener;
        answer = questionitem;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        if(clickHandler.activity.successMessage != 0)
        {
            if(clickHandler.activity.successMessage == R.string.zan_success)
            {
                // For example, voteCount 4 becomes 5 after a like, and a later unlike of the same
                // answer brings it back to 4.
                answer.voteCount = answer.voteCount + 1;
                answer.isPraised = true;
            } else
            if(clickHandler.activity.successMessage == R.string.zan_cancel_success)
            {
                answer.voteCount = answer.voteCount - 1;
                answer.isPraised = false;
            }
            QuestionDetailActivity.answerAdapter.notifyDataSetChanged();
        }
        CommonUtils.showToast(clickHandler.activity.context, clickHandler.activity.successMessage);
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        // Failure changes no counts or flags; the message shows only when one was set.
        if(clickHandler.activity.failMessage != 0)
            CommonUtils.showToast(clickHandler.activity.context, clickHandler.activity.failMessage);
    }
}
