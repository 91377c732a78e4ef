/*
 * Click handler that opens PreviewBitmapActivity for one answer, sending the answerImage URL of
 * the AnswerItem captured at construction rather than looking the item up by position, and
 * starting the activity from the adapter's context.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

/**
 * Opens the answer's photo, whose thumbnail the row's extend icon shows, in the preview activity.
 */
final class AnswerAvatarClickListener implements View.OnClickListener
{
    final AnswerListAdapter2 listAdapter;
    private final AnswerItem item;
    
    AnswerAvatarClickListener(AnswerListAdapter2 paramAnswerListAdapter, AnswerItem paramAnswerItem)
    {
      this.listAdapter = paramAnswerListAdapter;
      this.item = paramAnswerItem;
    }
    
    public void onClick(View paramView)
    {
      Intent localIntent = new Intent();
      // Same "image_url" key the other preview listeners send; only the field read differs.
      localIntent.putExtra("image_url", item.answerImage);
      localIntent.setClass(listAdapter.context, PreviewBitmapActivity.class);
      listAdapter.context.startActivity(localIntent);
    }
}
