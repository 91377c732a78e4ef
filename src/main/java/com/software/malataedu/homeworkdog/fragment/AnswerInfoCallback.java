/*
 * Receives a MyPostInfo from a HomeworkApi request and uses it to show or hide the new-answer mark
 * on the owning AnswerFragment. A failure changes nothing, so the mark keeps its previous state.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.d.a.a.a.e;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.MyPostInfo;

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
        // The info is stored before the null check, so the fragment keeps the latest value even
        // when its mark view does not exist yet.
        answerFragment.filterInfo = ((MyPostInfo) paramObject);
        if (answerFragment.newAnswerMark == null)
            return;
        // Something is new while the question or answer notice is not empty.
        if (!e.a(answerFragment.filterInfo.getAccount()) || !e.a(answerFragment.filterInfo.getPassword())) {
            answerFragment.newAnswerMark.setVisibility(View.VISIBLE);
        } else {
            answerFragment.newAnswerMark.setVisibility(View.GONE);
        }
    }
}
