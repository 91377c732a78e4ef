/*
 * Receives recording popup events for the ask-question screen. A finished recording stores the
 * audio path, shows a scaled pressed-state icon on the record button, sets hasRecording and asks
 * the fragment to refresh. Cancelling plays the reverse fade animation on the root view.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.view.RecordPopup;

final class QuestionAskSpeechListener implements RecordPopup.RecordListener
{
    final QuestionAskFragment fragment;
    QuestionAskSpeechListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRecorded(String path)
    {
        //语音录制完毕
        Drawable recordDrawable = fragment.getResources().getDrawable(R.drawable.btn_question_search_record_normal);
        // The target size is read from the normal-state record drawable, so the pressed icon is
        // scaled to fit the button it replaces.
        int width = recordDrawable.getIntrinsicWidth();
        int height = recordDrawable.getIntrinsicWidth();

        fragment.recordPath = path;
        Bitmap original = BitmapFactory.decodeResource(fragment.getResources(),
                R.drawable.btn_question_search_record_pressed);
        Bitmap image = Bitmap.createScaledBitmap(original, width, height, false);
        fragment.recordButton.setPhotoBitmap(image);
        // Recycling the source is possible when the scaled copy is a separate bitmap, since that copy is what the button keeps.
        if (image != original)
            original.recycle();

        // The flag is set before onPhotoChanged so that the refresh sees the new recording.
        fragment.hasRecording = true;
        fragment.onPhotoChanged();
    }

    @Override
    public final void onCancel()
    {
        final Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskFragment.startRootAnimation(alpha);
    }
}
