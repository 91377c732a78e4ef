/*
 * Receives the choice made in the photo source popup on the teacher screen. Type 1 launches a
 * camera capture and type 2 an image picker, each under its own request code. Other types do
 * nothing. Cancelling plays the reverse fade animation on the root view.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

/**
 * 上传图片回调
 *
 */
final class TeacherPickerListener implements PhotoTypePopup.PhotoTypeListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherPickerListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled()
    {
        Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskTeacherFragment.startRootAnimation(alpha);
    }

    @Override
    public final void onTypeChosen(int type)
    {
        // These request codes differ from the ask-question screen's, so the two screens' results
        // cannot be confused.
        if (1 == type)
        {
            final Intent camera = ImageHelper.createCameraIntent();
            fragment.startActivityForResult(camera, 16385);
        }
        else if (2 == type)
        {
            Intent getPhoto = ImageHelper.createPickImageIntent();
            fragment.startActivityForResult(getPhoto, 16386);
        }
    }
}
