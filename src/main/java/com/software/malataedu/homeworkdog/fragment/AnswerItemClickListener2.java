/*
 * Opens QuestionDetailActivity for a tapped answer row. Rapid repeat taps are ignored through
 * CommonUtils.isDoubleClick.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.QuestionDetailActivity;
import com.software.malataedu.homeworkdog.common.CommonUtils;

final class AnswerItemClickListener2 implements AdapterView.OnItemClickListener {
    final AnswerFragment answerFragment;

    AnswerItemClickListener2(AnswerFragment fragment) {
        answerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        if (!CommonUtils.isDoubleClick()) {
            Intent localIntent = new Intent();
            // The adapter position is shifted down by one, so the row at position 1 is sent as
            // item 0.
            localIntent.putExtra("item", paramInt - 1);
            // The question id is read from the row view's tag, which must hold an Integer. The
            // result comes back to the fragment under request code 20482.
            localIntent.putExtra("question_id", (Integer) paramView.getTag());
            localIntent.setClass(answerFragment.context, QuestionDetailActivity.class);
            answerFragment.startActivityForResult(localIntent, 20482);
        }
    }
}
