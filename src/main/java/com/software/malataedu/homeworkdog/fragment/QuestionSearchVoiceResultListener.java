/*
 * Takes the recognition result bundle and puts the first candidate string into the search box.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;

import java.util.ArrayList;

final class QuestionSearchVoiceResultListener implements DialogRecognitionListener
{
    final QuestionSearchFragment fragment;
    QuestionSearchVoiceResultListener(QuestionSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResults(Bundle results)
    {
        // A null bundle or a missing list counts as no result. An empty list also leaves the box
        // unchanged, and candidates after the first are ignored.
        ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;

        if (rs != null && rs.size() > 0)
        {
            fragment.searchEdit.setText(rs.get(0));
        }
    }
}
