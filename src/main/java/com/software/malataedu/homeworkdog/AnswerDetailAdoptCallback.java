package com.software.malataedu.homeworkdog;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

/**
 * Callback of the adopt request sent from the answer's own screen; adopt_changed is handed back
 * in finish().
 */
final class AnswerDetailAdoptCallback implements HomeworkApi.ApiCallback {
    final AnswerDetailActivity activity;

    AnswerDetailAdoptCallback(AnswerDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only success sets the flags; a failure shows a toast and leaves isAdopted and adoptChanged
     * unchanged.
     */
    @Override
    public final void onSuccess(int tag, Object result) {
        activity.isAdopted = true;
        activity.adoptChanged = true;
        activity.showAdopted();
        CommonUtils.showToast(activity.context, R.string.caina_success);
    }

    @Override
    public final void onFailure(int tag, Object errorCode) {
        CommonUtils.showToast(activity.context, R.string.caina_failed);
    }
}
