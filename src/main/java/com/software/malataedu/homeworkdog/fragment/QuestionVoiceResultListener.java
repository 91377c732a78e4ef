/*
 * Takes the recognition result bundle for the question screen. It searches with the first
 * candidate, or shows an empty-content toast when that candidate is null or "".
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

final class QuestionVoiceResultListener implements DialogRecognitionListener
{
    final QuestionFragment fragment;
    QuestionVoiceResultListener(QuestionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResults(Bundle results)
    {
        ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;

        // No bundle, no list or an empty list returns silently with no toast. Only a present but
        // blank first entry shows the message.
        if (rs != null && rs.size() > 0)
        {
            final String word = rs.get(0);
            if (word != null && !word.equals(""))
            {
                QuestionFragment.searchRecognizedText(fragment, word);
            }
            else
            {
                CommonUtils.showToastRes(fragment.getActivity(), R.string.toast_search_content_is_null);
            }
        }
    }
}
