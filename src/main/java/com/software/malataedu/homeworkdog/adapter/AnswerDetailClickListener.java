/*
 * Click handler for an answer row that opens AnswerDetailActivity with the row position and answer
 * id and marks the list entry at that position as read. For an answer flagged for the adopted
 * animation, it also requests the animation and sends a bean count text.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.AnswerDetailActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

final class AnswerDetailClickListener implements View.OnClickListener
{
    final AnswerListAdapter2 listAdapter;
    private final int position;
    private final AnswerItem item;
    
    AnswerDetailClickListener(AnswerListAdapter2 paramAnswerListAdapter, int paramInt, AnswerItem paramAnswerItem)
    {
      this.listAdapter = paramAnswerListAdapter;
      this.position = paramInt;
      this.item = paramAnswerItem;
    }
    
    public void onClick(View paramView)
    {
        Intent localIntent = new Intent();
        localIntent.putExtra("item", position);
        localIntent.putExtra("answer_id", item.answerId);
        localIntent.setClass(listAdapter.context, AnswerDetailActivity.class);
        if (item.playAdoptedAnimation)
        {
	        localIntent.putExtra("need_animation", true);
	        // Rewards above 1 are shown at 80 percent, rounded: a reward of 10 gives "+8" and 3
	        // gives "+2" (2.4 rounds down); a reward of 1 or less is shown unchanged.
	        if (item.reward > 1) {
				localIntent.putExtra("bean_num", "+" + Math.round(item.reward * 0.8));
			}
			else {
				localIntent.putExtra("bean_num", "+" + item.reward);
			}
		}
		((AnswerItem) listAdapter.items.get(position)).answerUnread = false;
        listAdapter.context.startActivity(localIntent);
    }
}
