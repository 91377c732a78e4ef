/*
 * Click handler that opens PreviewBitmapActivity on an answer item's image field, started from the
 * adapter's context; AnswerAvatarClickListener does the same with answerImage instead.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.AnswerItem;

final class AnswerPreviewClickListener implements View.OnClickListener
{
    final AnswerListAdapter2 listAdapter;
    private final AnswerItem item;
    
    AnswerPreviewClickListener(AnswerListAdapter2 paramAnswerListAdapter2, AnswerItem paramAnswerItem)
    {
      this.listAdapter = paramAnswerListAdapter2;
      this.item = paramAnswerItem;
    }
    
    public void onClick(View paramView)
    {
      Intent localIntent = new Intent();
      // The item was captured when the listener was built, so the URL belongs to that row's
      // binding.
      localIntent.putExtra("image_url", item.image);
      localIntent.setClass(listAdapter.context, PreviewBitmapActivity.class);
      listAdapter.context.startActivity(localIntent);
    }
}
