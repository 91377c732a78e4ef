/*
 * Opens the detail screen of a tapped answer and starts it for a result. It passes the answer id,
 * the adapter position, the adopted and asker flags and the question status.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.common.QuestionItem;

final class AnswerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final QuestionDetailActivity activity;

    AnswerItemClickListener(QuestionDetailActivity questiondetailactivity)
    {
        activity = questiondetailactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // shift past the list header
        i--;
        // After the header shift, position 0 returns here as well, so neither the header nor
        // adapter item 0 opens a detail screen.
        if(i == 0)
            return;
        QuestionItem questionitem = (QuestionItem)QuestionDetailActivity.answerAdapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("answer_id", questionitem.id);
        intent.putExtra("item", i);
        intent.putExtra("is_adopted", questionitem.adopted);
        intent.putExtra("is_asker", questionitem.isAsker);
        intent.putExtra("status", QuestionDetailActivity.pageResult.detail.status);
        intent.setClass(activity, AnswerDetailActivity.class);
        activity.startActivityForResult(intent, 20481);
    }
}
