/*
 * Handles the server reply for requests that share the activity's apiCallback: adopt, follow and
 * unfollow. The activity's successMessage and failMessage decide what happens, and they are set
 * just before the request is sent. Only the adopt success message reorders the answer list. Any
 * nonzero message is shown as a toast.
 */
package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.QuestionItem;

final class AdoptAnswerCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final QuestionDetailActivity activity;

    AdoptAnswerCallback(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        // A zero message means the caller set no feedback, so the reply is dropped silently.
        if(activity.successMessage != 0)
        {
            if(activity.successMessage == R.string.caina_success)
            {
                // Status -1 closes the question to further adoption: AnswerActionClickListener
                // only offers the adopt dialog while status is not -1.
                activity.adoptChanged = true;
                QuestionDetailActivity.pageResult.detail.status = -1;
                // move the adopted answer to the top of the list
                if(QuestionDetailActivity.pageResult != null && QuestionDetailActivity.pageResult.extras != null && QuestionDetailActivity.pageResult.extras.size() >= activity.itemPosition)
                {
                    // Swaps the first answer with the adopted one, which sits at itemPosition - 1.
                    // For example, itemPosition 3 turns [a, b, c] into [c, b, a]: c moves to index
                    // 0, and a goes to index 2.
                    QuestionItem questionitem = (QuestionItem)QuestionDetailActivity.pageResult.extras.get(0);
                    QuestionItem questionitem1 = (QuestionItem)QuestionDetailActivity.pageResult.extras.get(activity.itemPosition - 1);
                    QuestionDetailActivity.pageResult.extras.remove(0);
                    QuestionDetailActivity.pageResult.extras.add(0, questionitem1);
                    QuestionDetailActivity.pageResult.extras.remove(activity.itemPosition - 1);
                    QuestionDetailActivity.pageResult.extras.add(activity.itemPosition - 1, questionitem);
                }
                // answerAdapter is static on the activity, so this redraws the list every screen
                // instance shares.
                QuestionDetailActivity.answerAdapter.notifyDataSetChanged();
            }
            CommonUtils.showToast(activity.context, activity.successMessage);
        }
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
        // Failure shows a toast only when a message was set and changes no state.
        if(activity.failMessage != 0)
            CommonUtils.showToast(activity.context, activity.failMessage);
    }
}
