/*
 * Click handler for a post row that clears the unread flag on the adapter's entry at the row
 * position, then opens SomeonePostActivity with that position and the captured record's id.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.SomeonePostActivity;
import com.software.malataedu.homeworkdog.common.ScoreRecord;

final class PostDetailClickListener implements View.OnClickListener
{
    final PostListAdapter adapter;
    private final int position;
    private final ScoreRecord post;
    
    PostDetailClickListener(PostListAdapter paramPostListAdapter, int paramInt, ScoreRecord paramScoreRecord)
    {
      this.adapter = paramPostListAdapter;
      this.position = paramInt;
      this.post = paramScoreRecord;
    }
    
    public void onClick(View paramView)
    {
      ((ScoreRecord) adapter.items.get(position)).postUnread = false;
      // The flag is already cleared at this point, so a later rebind of the row hides its unread
      // mark.
      Intent localIntent = new Intent();
      localIntent.putExtra("item", position);
      // The post id sent is the record's id field.
      localIntent.putExtra("post_id", post.id);
      localIntent.setClass(adapter.context, SomeonePostActivity.class);
      adapter.context.startActivity(localIntent);
    }
}
