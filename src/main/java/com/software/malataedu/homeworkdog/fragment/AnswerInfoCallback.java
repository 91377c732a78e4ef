package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model.MyPostInfo;

/**
 * Stores the post info and shows the new-answer mark if there is one.
 */
final class AnswerInfoCallback implements HomeworkApi.ApiCallback {
    final AnswerFragment answerFragment;

    AnswerInfoCallback(AnswerFragment fragment) {
        answerFragment = fragment;
    }

    @Override
    public void onFailure(int paramInt, Object paramObject) {
    }

    @Override
    public void onSuccess(int paramInt, Object paramObject) {
        answerFragment.filterInfo = ((MyPostInfo) paramObject);
        // The mark view can be null when the fragment has no views; the info is still stored.
        if (answerFragment.newAnswerMark == null)
            return;
        if (answerFragment.filterInfo.hasNewAnswer()) {
            answerFragment.newAnswerMark.setVisibility(View.VISIBLE);
        } else {
            answerFragment.newAnswerMark.setVisibility(View.GONE);
        }
    }
}
