package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.view.MyRightCustomHorizontalButton;

/**
 * 金币选择点击选项回调
 */
final class TeacherOptionClickListener implements View.OnClickListener
{
    final QuestionAskTeacherFragment fragment;
    TeacherOptionClickListener(QuestionAskTeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        final Object tag = v.getTag();
        if (tag instanceof String)
        {
            // Only "confirm" commits spareIndex as the chosen reward. Other string tags just close
            // the popup, whose dismissal restores the committed cost.
            if("confirm".equals(tag))
            {
                for (int i = 0; i < fragment.rewardSelected.length; i++)
                {
                    fragment.rewardSelected[i] = false;
                }
                fragment.rewardIndex = fragment.spareIndex ;
                fragment.rewardCost = fragment.rewardOptions[fragment.rewardIndex];
                fragment.rewardSelected[fragment.rewardIndex] = true;
                fragment.updateRewardLabel();
            }
            fragment.rewardPopup.dismiss();
            QuestionAskTeacherFragment.clearRewardPopup(fragment);
        }
        else if(tag instanceof Integer)
        {
            final int index = (Integer) tag;
            int totalCoins = AppSettings.currentUser.dadou;

            MyRightCustomHorizontalButton selectedButton = (MyRightCustomHorizontalButton) v;

            for (int i = 0; i < fragment.rewardButtons.size(); i++)
            {
                MyRightCustomHorizontalButton button = (MyRightCustomHorizontalButton) fragment.rewardButtons.get(i);
                button.setTextState(null, false);
            }
            // rewardCost changes as soon as an option is tapped, before confirm. Closing the popup
            // without confirm restores it from rewardIndex, which stays as it was.
            fragment.rewardCost = fragment.rewardOptions[index];
            selectedButton.setTextState(null, true);

            // spareIndex holds the pending choice until confirm copies it into rewardIndex.
            fragment.spareIndex = index;
            fragment.showTotalCoin(totalCoins);
        }
    }
}
