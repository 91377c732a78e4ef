/*
 * Receives playback popup events for a recorded clip on the ask-question screen. Closing plays the
 * reverse fade. Delete clears the recording flag and the button image, then refreshes.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

final class QuestionAskVoiceSearchListener implements PlayRecordPopup.PlayRecordListener
{
    final QuestionAskFragment fragment;
    QuestionAskVoiceSearchListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed()
    {
        final Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskFragment.startRootAnimation(alpha);
    }

    @Override
    public final void onDelete()
    {
        // The flag and the button image are cleared before onPhotoChanged so that the refresh sees
        // no recording.
        fragment.hasRecording = false;
        fragment.recordButton.setPhotoBitmap(null);
        fragment.onPhotoChanged();
    }
}
