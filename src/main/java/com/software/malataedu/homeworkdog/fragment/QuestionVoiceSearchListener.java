/*
 * Each tap logs a voice-search event and makes sure the fragment's shared recognition dialog
 * exists. It then sets that dialog's prop and language parameters and shows it. Recognized text
 * reaches the fragment through fragment.voiceListener, which is attached only when the dialog is
 * first built.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.software.malataedu.homeworkdog.common.EventTracker;

/**
 * Record button: opens the voice dialog, whose text goes into the search field.
 */
final class QuestionVoiceSearchListener implements View.OnClickListener
{
    final QuestionSearchFragment fragment;
    QuestionVoiceSearchListener(QuestionSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        EventTracker.onEvent(fragment.getActivity(), EventTracker.EVENT_VOICE_SEARCH);
        // Built once and reused, as in QuestionFragment.
        if (fragment.asrDialog == null)
        {
            Bundle params = new Bundle();
            params.putString("open_api_key", "YOUR_BAIDU_API_KEY");
            params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");
            params.putInt("BaiduASRDigitalDialog_theme", 16777219);
            fragment.asrDialog = new BaiduASRDigitalDialog(fragment.getActivity(), params);
            fragment.asrDialog.setDialogRecognitionListener(fragment.voiceListener);
        }
        // Both values are written into the dialog's own params bundle on every tap, so they also
        // apply to a dialog built on an earlier tap.
        fragment.asrDialog.getParams().putInt("prop", 20000);
        fragment.asrDialog.getParams().putString("language", "cmn-hans-CN");
        fragment.asrDialog.show();
    }
}
