/*
 * Handles taps inside the reward coin popup. Integer tags are option buttons: a tap highlights
 * only that button and records its index as pending in coinIndex. String tags are action buttons.
 * "confirm" copies the pending index into selectedCoinIndex, selectedCoins and coinSelected. Any
 * string tag then closes the popup.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.view.View;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.view.MyRightCustomHorizontalButton;

final class QuestionAskOptionClickListener implements View.OnClickListener
{
    final QuestionAskFragment fragment;
    QuestionAskOptionClickListener(QuestionAskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        final Object tag = v.getTag();
        if (tag instanceof String)
        {
            if("confirm".equals(tag))
            {
                // Clears every flag so that exactly one option is marked after the next lines.
                // coinIndex must be a valid index into both coinOptions and coinSelected.
                for (int i = 0; i < fragment.coinSelected.length; i++)
                {
                    fragment.coinSelected[i] = false;
                }
                fragment.selectedCoinIndex = fragment.coinIndex ;
                fragment.selectedCoins = fragment.coinOptions[fragment.selectedCoinIndex];
                fragment.coinSelected[fragment.selectedCoinIndex] = true;
                fragment.updateRewardButton();

            }
            // Any string tag closes the popup. A non-confirm tag drops the pending choice without
            // changing the committed selection.
            fragment.rewardPopup.dismiss();
            QuestionAskFragment.clearRewardPopup(fragment);
        }else if(tag instanceof Integer) {
            final int index = (Integer) tag;
            int totalCoins = AppSettings.currentUser.dadou;

            MyRightCustomHorizontalButton selectedButton = (MyRightCustomHorizontalButton) v;

            // Every button is reset first, so only the tapped one is left showing as selected.
            for (int i = 0; i < fragment.coinButtons.size(); i++)
            {
                MyRightCustomHorizontalButton button = (MyRightCustomHorizontalButton) fragment.coinButtons.get(i);
                button.setTextState(null, false);
            }

            selectedButton.setTextState(null, true);

            fragment.coinIndex = index;
            fragment.showTotalCoin(totalCoins);
        }
    }
}
