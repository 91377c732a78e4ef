/*
 * Receives recording popup events for the teacher screen. A finished recording stores audioPath,
 * puts a scaled pressed-state icon on the record button, sets hasAudio and refreshes the search
 * state. Cancelling plays the reverse fade animation on the root view.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.view.RecordPopup;

final class TeacherSpeechListener implements RecordPopup.RecordListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherSpeechListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRecorded(String path)
    {
        //设置录音按钮状态
        Drawable recordDrawable = fragment.getResources().getDrawable(R.drawable.btn_question_search_record_normal);
        // The target size is taken from the normal-state record drawable, so the pressed icon is
        // scaled to fit the button it replaces.
        int width = recordDrawable.getIntrinsicWidth();
        int height = recordDrawable.getIntrinsicWidth();

        //语音录制完毕
        fragment.audioPath = path;
        Bitmap original = BitmapFactory.decodeResource(fragment.getResources(),
                R.drawable.btn_question_search_record_pressed);
        Bitmap image = Bitmap.createScaledBitmap(original, width, height, false);
        fragment.recordButton.setPhotoBitmap(image);
        // When scaling made a copy, the source bitmap is no longer needed once the copy is set on the button.
        if (image != original) original.recycle();

        // hasAudio is set before refreshSearchState so that the refresh counts the new recording.
        fragment.hasAudio = true;
        fragment.refreshSearchState();
    }

    @Override
    public final void onCancel()
    {
        final Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskTeacherFragment.startRootAnimation(alpha);
    }
}
