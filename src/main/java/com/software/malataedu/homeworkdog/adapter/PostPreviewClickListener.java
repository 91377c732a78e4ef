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
      // The full image is previewed, not the thumbnail shown in the row.
      localIntent.putExtra("image_url", post.image);
      localIntent.setClass(adapter.context, PreviewBitmapActivity.class);
      adapter.context.startActivity(localIntent);
    }
}
