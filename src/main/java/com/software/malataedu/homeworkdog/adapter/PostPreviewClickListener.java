package com.software.malataedu.homeworkdog.adapter;

import android.content.Intent;
import android.view.View;

import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.common.ScoreRecord;

/**
 * Opens the post's avatar in the bitmap preview activity.
 */
final class PostPreviewClickListener implements View.OnClickListener
{
    final PostListAdapter adapter;
    private final ScoreRecord post;
    
    PostPreviewClickListener(PostListAdapter paramPostListAdapter, ScoreRecord paramScoreRecord)
    {
      adapter = paramPostListAdapter;
      post = paramScoreRecord;
    }
    
    public void onClick(View v)
    {
      Intent localIntent = new Intent();
      // The avatar field, not the nickname used to load the thumbnail, is what gets previewed.
      localIntent.putExtra("image_url", post.avatar);
      localIntent.setClass(adapter.context, PreviewBitmapActivity.class);
      adapter.context.startActivity(localIntent);
    }
}
