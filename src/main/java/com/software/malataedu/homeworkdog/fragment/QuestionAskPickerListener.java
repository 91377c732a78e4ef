/*
 * Receives the choice made in the photo source popup on the ask-question screen. Type 1 launches a
 * camera capture and type 2 an image picker, each under its own request code so the fragment's
 * result handler can tell them apart. Any other type does nothing. Cancelling plays the reverse
 * fade animation on the root view.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;

/**
 * 上传图片点击选择按钮回调
 */
final class QuestionAskPickerListener implements PhotoTypePopup.PhotoTypeListener
{
    final QuestionAskFragment fragment;

    QuestionAskPickerListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelled()
    {
        Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskFragment.startRootAnimation(alpha);
    }

    @Override
    public final void onTypeChosen(int type)
    {
        if (1 == type)
        {
            final Intent camera = ImageHelper.createCameraIntent();
            fragment.startActivityForResult(camera, 8193);
        }
        else if (2 == type)
        {
            Intent getPhoto = ImageHelper.createPickImageIntent();
            fragment.startActivityForResult(getPhoto, 8194);
        }
    }
}
