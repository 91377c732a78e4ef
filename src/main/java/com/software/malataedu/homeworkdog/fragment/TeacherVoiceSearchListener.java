/*
 * Receives playback popup events for a recorded clip on the teacher screen. Closing plays the
 * reverse fade. Delete clears hasAudio and the button image, then refreshes the search state.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;

final class TeacherVoiceSearchListener implements PlayRecordPopup.PlayRecordListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherVoiceSearchListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClosed()
    {
        final Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskTeacherFragment.startRootAnimation(alpha);
    }

    @Override
    public final void onDelete()
    {
        // The flag and the image are cleared before refreshSearchState so that the refresh sees no
        // audio.
        fragment.hasAudio = false;
        fragment.recordButton.setPhotoBitmap(null);
        fragment.refreshSearchState();
    }
}
