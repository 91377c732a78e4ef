package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * Callback of the change-question request.
 */
final class AnswerDetailChangeListener implements HomeworkApi.ApiCallback {
    final AnswerDetailActivity activity;

    AnswerDetailChangeListener(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int tag, Object result) {
        // Loading is dismissed only on success; onFailure shows a toast and leaves the loading
        // indicator to other code.
        activity.resetInput();
        // The new question is applied only when CommonUtils.enabled is set; otherwise the
        // user is told it is still under review.
        if (CommonUtils.enabled) {
            CommonUtils.showToast(activity.context, R.string.change_question_success);

            activity.appendReply(result);
        } else {
            CommonUtils.showToast(activity.context, R.string.change_question_auditing);
        }
    }

    @Override
    public final void onFailure(int tag, Object errorCode) {
        CommonUtils.showToast(activity.context, R.string.change_question_failed);
    }
}
