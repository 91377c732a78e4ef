/*
 * Binds StatusTextHelper entries to rows in the same pattern as PostListAdapter: one inflation per
 * view, a ResponseViewHolder in the tag, and a full refill of text, visibility and listeners on
 * every bind. Grade, answer-status and answer-count texts come from CommonUtils and
 * StatusTextHelper helpers that also receive the target TextView. A row with audio shows a play
 * button whose PlayRecordClickListener plays through the recordPlayer field that all rows share.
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
import com.software.malataedu.homeworkdog.common.StatusTextHelper;
import com.software.malataedu.homeworkdog.common.RecordPlayer;

import java.util.ArrayList;

/**
 * Lists StatusTextHelper responses with rank, answer status, a pending-adoption label, an optional
 * picture and an optional voice recording.
 */
public final class ResponseListAdapter extends BaseListAdapter
{
	/**
	 * Null until the first play click, when PlayRecordClickListener creates it; it is public, so
	 * code outside the package can reach it as well.
	 */
	public RecordPlayer recordPlayer;
    Context context;
    /**
     * A raw list cast to StatusTextHelper on each bind; getCount and getItem treat null as empty.
     */
    ArrayList items;
    
    public ResponseListAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }
    
    public final int getCount()
    {
        if ((items != null) && (items.size() > 0)) {
            return items.size();
        }
        return 0;
    }
    
    public final Object getItem(int paramInt)
    {
        if ((items != null) && (items.size() > 0)) {
            return items.get(paramInt);
        }
        return null;
    }
    
    /**
     * Unlike PostListAdapter, the id is the row position.
     */
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }
    
    public final View getView(int position, View convertView, ViewGroup paramViewGroup)
    {
    	ResponseViewHolder viewHolder = null;
        // Only a freshly inflated view gets the lookups and the disabled seek bar; a recycled view
        // reuses the holder from its tag.
        if (convertView == null) {
            viewHolder = new ResponseViewHolder();
            convertView = View.inflate(context, R.layout.response_item, null);
            viewHolder.subjectLayout = (RelativeLayout)convertView.findViewById(R.id.imgview_questions_subject_layout);
            viewHolder.playRecordLayout = (RelativeLayout)convertView
                    .findViewById(R.id.layout_detail_play_record_id);
            viewHolder
                    .gradeText = ((TextView)convertView.findViewById(R.id.txtview_response_item_grade_id));
            viewHolder.answerCountText = ((TextView)convertView
                    .findViewById(R.id.txtview_response_item_answercount_id));
            viewHolder.tobeAdoptedText = ((TextView)convertView.findViewById(R.id.tv_tobe_adopted));
            viewHolder.pubTimeText = ((TextView)convertView
                    .findViewById(R.id.txtview_response_item_pubtime_id));
            viewHolder.statusText = ((TextView)convertView
                    .findViewById(R.id.txtview_response_item_status_id));
            viewHolder.subjectImage = ((ImageView)convertView
                    .findViewById(R.id.imgview_response_item_subject_id));
            viewHolder.postReadMark = ((ImageView)convertView.findViewById(R.id.iv_postread_mark));
            viewHolder.subjectText = ((TextView)convertView
                    .findViewById(R.id.txtview_response_item_subject_id));
            viewHolder.playButton = ((ImageView)convertView.findViewById(R.id.imgbtn_detail_play_record_id));
            // the seek bar only shows progress: a finger on it reaches the row
            convertView.findViewById(R.id.seekbar_detail_play_record_id).setEnabled(false);
            viewHolder.questionImage = ((ImageView)convertView.findViewById(R.id.txtview_questions_img_id));
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ResponseViewHolder)convertView.getTag();
        }
        // There is no null or range check here; getView is only reached for positions below
        // getCount.
        StatusTextHelper exerciseEntry = (StatusTextHelper)items.get(position);
        // Each helper receives the TextView as well as the values, and its return value is then
        // set as that view's text.
        viewHolder.gradeText.setText(CommonUtils.setGradeSubjectText(exerciseEntry.grade, exerciseEntry.subject,
                exerciseEntry.status, viewHolder.gradeText));
        viewHolder.answerCountText.setText(StatusTextHelper.setAnswerStatus(viewHolder.answerCountText,
                context.getResources(), exerciseEntry.status, String.valueOf(exerciseEntry.commentsCount)));
        viewHolder.pubTimeText.setText(CommonUtils.formatTimeAgo(exerciseEntry.time));
        viewHolder.statusText.setText(StatusTextHelper.setAnswerCount(viewHolder.statusText,
                exerciseEntry.status, exerciseEntry.answersCount));
        viewHolder.subjectText.setText(exerciseEntry.text);
        if (exerciseEntry.unread) {
			viewHolder.postReadMark.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.postReadMark.setVisibility(View.GONE);
		}
		// Only status 2 shows the to-be-adopted label; every other status hides it, so recycled
		// rows do not keep it.
		if (exerciseEntry.status == 2) {
			viewHolder.tobeAdoptedText.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.tobeAdoptedText.setVisibility(View.GONE);
		}
        // Same thumbnail rule as PostListAdapter: an empty or null thumbnail hides the image and
        // its layout; otherwise the image is loaded with the inherited display options.
        if (TextUtils.isEmpty(exerciseEntry.thumbnail)) {
            viewHolder.subjectImage.setVisibility(View.GONE);
            viewHolder.subjectLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.subjectImage.setVisibility(View.VISIBLE);
            viewHolder.subjectLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(exerciseEntry.thumbnail, viewHolder.subjectImage,
                    displayOptions.options, displayOptions.loadingListener);
        }
        // Audio counts as present when the string is non-empty; the play layout is then shown and
        // tagged with this entry, and otherwise it is hidden.
        if (!TextUtils.isEmpty(exerciseEntry.audio)) {
            viewHolder.playRecordLayout.setVisibility(View.VISIBLE);
            viewHolder.playRecordLayout.setTag(exerciseEntry);
            // the play button carries its layout, which in turn carries the entry
            viewHolder.playButton.setTag(viewHolder.playRecordLayout);
        }
        else {
            viewHolder.playRecordLayout.setVisibility(View.GONE);
        }
        // The play listener is attached whether or not the row has audio; on click it passes the
        // clicked button's parent layout to the player, not the entry.
        viewHolder.playButton.setOnClickListener(new PlayRecordClickListener(this));
        viewHolder.subjectImage.setOnClickListener(new ImagePreviewClickListener(this, exerciseEntry));
        // As in the post adapter, listeners are rebuilt on each bind, so the captured position and
        // entry follow row recycling.
        convertView.setOnClickListener(new QuestionClickListener(this, position, exerciseEntry));
        return convertView;
    }
    
    /**
     * Per-row cache of looked-up views, stored in the row's tag.
     */
    final class ResponseViewHolder
    {
      RelativeLayout subjectLayout;
      RelativeLayout playRecordLayout;
      TextView gradeText;
      TextView answerCountText;
      TextView tobeAdoptedText;
      TextView pubTimeText;
      TextView statusText;
      ImageView postReadMark;
      ImageView subjectImage;
      TextView subjectText;
      ImageView playButton;
      ImageView questionImage;
    }
    
}
