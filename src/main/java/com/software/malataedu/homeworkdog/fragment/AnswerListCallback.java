/*
 * Handles the response to an answer-list request for an AnswerFragment. On success it merges the
 * returned page into the fragment's answers list and advances its page counter. On failure it
 * reports the error. The fragment owns answers, pageIndex and hasMore, and this callback only
 * reads and writes those fields.
 */
package com.software.malataedu.homeworkdog.fragment;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ResultData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback when loading request is done.
 */
final class AnswerListCallback implements HomeworkApi.ApiCallback {

    final AnswerFragment fragment;

    AnswerListCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onSuccess(int statusCode, Object result) {
        ResultData resultData = (ResultData) result;
        // The list is created on the first response. When the list already exists and pageIndex is
        // 0, the response is a first page, so old rows are dropped instead of kept. For example,
        // with pageIndex 2 the existing rows stay and the new ones are appended.
        if (fragment.answers == null) {
            fragment.answers = new ArrayList();
        } else if (fragment.pageIndex == 0) {
            fragment.answers.clear();
        }
        List infoList = resultData.list;
        if (infoList != null) {
            fragment.answers.addAll(infoList);
        }
        // The result's success flag is reused as the more-pages flag. pageIndex rises only after
        // the page is merged, so the next request asks for the following page.
        fragment.hasMore = resultData.success;
        fragment.pageIndex++;
        AnswerFragment.showAnswers(fragment);
    }


    @Override
    public final void onFailure(int statusCode, Object failureData) {

        // A failure body containing "error" is parsed as JSON and its error field is shown as a
        // toast; if parsing throws, nothing is shown. Any other body gets the generic network
        // message.
        String response = (String) failureData;
        if (response.contains("error")) {
            try {
                JSONObject responseObj = new JSONObject(response);
                CommonUtils.showToast(fragment.context, responseObj.getString("error"));
            } catch (JSONException e) {
                //ignore
            }
        } else {
            CommonUtils.showToastRes(fragment.context, R.string.network_is_not_work);
        }

        // Passes true when hasMore is false. A failure does not touch hasMore, so the value comes
        // from the last successful page.
        fragment.listView.setLoadFinished(!fragment.hasMore);

    }

}
