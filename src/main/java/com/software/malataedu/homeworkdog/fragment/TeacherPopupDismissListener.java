package com.software.malataedu.homeworkdog.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.software.malataedu.homeworkdog.R;

/**
 * 弹出层关闭回调
 */
final class TeacherPopupDismissListener implements PopupWindow.OnDismissListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherPopupDismissListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss()
    {
        // Any dismissal, by button or outside touch, plays the reverse fade animation and sets the
        // cost back to the committed reward, so an option tapped without confirm is dropped.
        fragment.rewardCost = fragment.rewardOptions[fragment.rewardIndex];
        Animation alpha = AnimationUtils.loadAnimation(fragment, R.anim.alpha_reverse);
        QuestionAskTeacherFragment.startRootAnimation(alpha);
    }
}
