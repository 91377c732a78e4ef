/*
 * Reports the outcome of submitting a question from a QuestionAskFragment. On success it shows
 * either the success or the auditing message and then calls onQuestionSubmitted. On failure it
 * opens the account-disabled dialog for HTTP 401 and shows the failure message in every case.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.listener.SearchListener;

import java.net.HttpURLConnection;

/**
 * Update UI according to publishing result.
 */
final class QuestionAskCallback implements HomeworkApi.ApiCallback {

    final QuestionAskFragment fragment;

    QuestionAskCallback(QuestionAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Object result) {
        // CommonUtils.enabled chooses between the success wording and the under-review wording.
        // onQuestionSubmitted runs after either one.
        if (CommonUtils.enabled) {
            CommonUtils.showToast(fragment, R.string.question_ask_success);
        } else {
            CommonUtils.showToast(fragment, R.string.question_ask_auditing);
        }
        ((Integer) result).intValue();
        QuestionAskFragment.onQuestionSubmitted(fragment);
    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {
        if (fragment.searchListener != null) {
            SearchListener listener = fragment.searchListener;
        }

        // A 401 status opens the dialog in addition to the failure toast below, not instead of it.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == statusCode) {
            QuestionAskFragment.showAccountDisabledDialog(fragment);
        }
        CommonUtils.showToast(fragment, R.string.question_ask_failed);
    }

}
