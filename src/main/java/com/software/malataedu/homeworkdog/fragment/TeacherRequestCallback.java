/*
 * Handles the server reply to a submitted teacher question. Success shows one of two toasts,
 * chosen by CommonUtils.enabled, and then calls onQuestionSubmitted. Failure shows the
 * disabled-account dialog when the tag is 401, and shows a failure toast in every case.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.listener.SearchListener;

final class TeacherRequestCallback implements HomeworkApi.ApiCallback
{
    final QuestionAskTeacherFragment fragment;
    TeacherRequestCallback(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int tag, Object result)
    {
        //直接回答获取积分模式
        if (CommonUtils.enabled)
        {
            CommonUtils.showToast(fragment, R.string.question_ask_success);
        }
        //审核后积分模式
        else
        {
            CommonUtils.showToast(fragment, R.string.question_ask_auditing);
        }

        ((Integer) result).intValue();

        // Reached only when the result was an Integer, because the cast above throws for any other
        // type.
        QuestionAskTeacherFragment.onQuestionSubmitted(fragment);
    }

    @Override
    public final void onFailure(int tag, Object result)
    {
        if (null != fragment.searchListener)
        {
            SearchListener listener = fragment.searchListener;
        }

        // The status arrives in tag. The failure toast still follows the dialog.
        if (401 == tag)
        {
            QuestionAskTeacherFragment.showAccountDisabledDialog(fragment);
        }

        CommonUtils.showToast(fragment, R.string.question_ask_failed);
    }
}
