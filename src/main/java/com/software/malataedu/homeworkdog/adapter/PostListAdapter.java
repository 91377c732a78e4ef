/*
 * Backs a list of ScoreRecord posts. getView inflates a row once and caches its views in a
 * PostViewHolder tag. On every bind it fills the channel title, comment count, relative time,
 * text, unread mark and optional thumbnail. Each bind attaches fresh PostPreviewClickListener and
 * PostDetailClickListener instances, which read context and items directly from this adapter, and
 * the detail listener writes the unread flag back into items.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.ScoreRecord;

import java.util.ArrayList;

public final class PostListAdapter extends BaseListAdapter
{
    Context context;
    /**
     * A raw list whose elements are cast to ScoreRecord on every bind and by the detail listener;
     * a null list reads as empty.
     */
    ArrayList items;
    
    public PostListAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * A null or empty list gives 0 rows, so getView is not asked for any row.
     */
    public final int getCount()
    {
        if ((items != null) && (items.size() > 0)) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns null for a null or empty list; otherwise the position must be in range.
     */
    public final Object getItem(int paramInt)
    {
        if ((items != null) && (items.size() > 0)) {
            return items.get(paramInt);
        }
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int paramInt)
    {
        return 0L;
    }
    
    public final View getView(final int position, View paramView, ViewGroup paramViewGroup)
    {
    	PostViewHolder viewHolder = null;
        // A recycled row arrives with its holder already in the tag, so the findViewById lookups
        // run only once per inflated view.
        if (paramView == null) {
            paramView = View.inflate(context, R.layout.response_item_for_tiezi, null);
            viewHolder = new PostViewHolder();
            viewHolder.subjectLayout = (RelativeLayout)paramView.findViewById(R.id.imgview_questions_subject_layout);
            viewHolder
                    .gradeText = ((TextView)paramView.findViewById(R.id.txtview_response_item_grade_id));
            viewHolder.answerCountText = ((TextView)paramView
                    .findViewById(R.id.txtview_response_item_answercount_id));
            viewHolder.postReadMark = ((ImageView)paramView.findViewById(R.id.iv_postread_mark));
            viewHolder.pubTimeText = ((TextView)paramView
                    .findViewById(R.id.txtview_response_item_pubtime_id));
            viewHolder.subjectImage = ((ImageView)paramView
                    .findViewById(R.id.imgview_response_item_subject_id));
            viewHolder.subjectText = ((TextView)paramView
                    .findViewById(R.id.txtview_response_item_subject_id));
            paramView.setTag(viewHolder);
        }
        else {
            viewHolder = (PostViewHolder)paramView.getTag();
        }
        ScoreRecord scoreRecord = (ScoreRecord)items.get(position);
        viewHolder.gradeText.setText(CommonUtils.getAfterClassTitle(scoreRecord.channel));
        viewHolder.answerCountText.setText(String.valueOf(scoreRecord.commentsCount));
        viewHolder.pubTimeText.setText(CommonUtils.formatTimeAgo(scoreRecord.time));
        viewHolder.subjectText.setText(scoreRecord.text);
        // Both branches set visibility, so a recycled row never keeps the mark of the record it
        // showed before.
        if (scoreRecord.postUnread) {
			viewHolder.postReadMark.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.postReadMark.setVisibility(View.GONE);
		}
        // An empty or null thumbnail hides both the image and its surrounding layout. Otherwise
        // both are shown and the image loads asynchronously with the options and listener
        // inherited from BaseListAdapter.
        if (TextUtils.isEmpty(scoreRecord.thumbnail)) {
            viewHolder.subjectImage.setVisibility(View.GONE);
            viewHolder.subjectLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.subjectImage.setVisibility(View.VISIBLE);
            viewHolder.subjectLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(scoreRecord.thumbnail, viewHolder.subjectImage,
                    displayOptions.options, displayOptions.loadingListener);
        }
        // New listeners are made on each bind, so the position and record they hold match the
        // row's current content.
        viewHolder.subjectImage.setOnClickListener(new PostPreviewClickListener(this, scoreRecord));
        paramView.setOnClickListener(new PostDetailClickListener(this, position, scoreRecord));
        return paramView;
    }
    
    final class PostViewHolder
    {
      RelativeLayout subjectLayout;
      TextView gradeText;
      TextView answerCountText;
      TextView pubTimeText;
      ImageView postReadMark;
      ImageView subjectImage;
      TextView subjectText;
    }
    
}
