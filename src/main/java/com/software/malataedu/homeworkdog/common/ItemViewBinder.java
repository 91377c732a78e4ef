/*
 * Fills list row views from item models: each static method reuses the passed view or inflates its
 * layout when none is given, writes the texts, and shows or hides optional image, audio and extra
 * sections. Clickable parts get a listener that hands the clicked view's tag to the caller's
 * ResultCallback, so the tags set here form the contract with that callback: full image paths on
 * images, and on play buttons the play layout whose own tag is the item. Because views are
 * recycled, each optional section is set both visible and gone rather than only one way.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

/**
 * Extending Callbacks lets the methods name ResultCallback without qualifying it.
 */
public final class ItemViewBinder extends Callbacks
{
	/**
	 * Binds a question row from a StatusTextHelper item into response_item, including an optional
	 * thumbnail, an optional audio player and a status icon.
	 */
	public static View bindResponseItem(View view, Context context, StatusTextHelper item, ResultCallback callback)
	{
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.response_item, null);
		}

		view.findViewById(R.id.layout_response_item_bar_id);

		TextView txtGrade = (TextView) view.findViewById(R.id.txtview_response_item_grade_id);
		// The helper receives the TextView as well as grade, subject and status, and its return
		// value becomes the text.
		txtGrade.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, txtGrade));

		TextView txtAnswerCount = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		Resources resources = context.getResources();
		// The comment count goes in as a string, e.g. 3 becomes "3", together with the status and
		// resources that shape the final label.
		txtAnswerCount.setText(StatusTextHelper.setAnswerStatus(txtAnswerCount, resources, item.status, item.commentsCount + ""));

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		TextView txtStatus = (TextView) view.findViewById(R.id.txtview_response_item_status_id);
		resources = context.getResources();
		// Here the answer count is passed as a number, unlike the comment count above.
		txtStatus.setText(StatusTextHelper.setAnswerCount(txtStatus, item.status, item.answersCount));

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_response_item_subject_id);
		RelativeLayout subjuctLayout = (RelativeLayout) view.findViewById(R.id.imgview_questions_subject_layout);

		// With no thumbnail both the image and its wrapper are hidden so the row collapses; a
		// recycled row that showed one must be hidden here explicitly.
		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
			subjuctLayout.setVisibility(View.GONE);
		}
		else
		{
			subjuctLayout.setVisibility(View.VISIBLE);
			imgViewSubject.setVisibility(View.VISIBLE);
			// The thumbnail is only for display; the tag carries item.image, so the click callback
			// gets the full image rather than the thumbnail.
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);
			imgViewSubject.setTag(item.image);
			imgViewSubject.setOnClickListener(new ResponseSubjectClickListener(callback));
		}

		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_response_item_subject_id);
		txtSubject.setText(item.text);

		RelativeLayout playLayout = (RelativeLayout) view.findViewById(R.id.layout_detail_play_record_id);

		// Without an audio path the whole player is hidden.
		if (TextUtils.isEmpty(item.audio))
		{
			playLayout.setVisibility(View.GONE);
		}
		else
		{
			playLayout.setVisibility(View.VISIBLE);
			// The item rides on the layout and the layout on the button, so the callback gets the
			// layout, reaches the item through its tag and can look up the player's child views
			// from it.
			playLayout.setTag(item);

			ImageButton imgBtn = (ImageButton) view.findViewById(R.id.imgbtn_detail_play_record_id);

			imgBtn.setTag(playLayout);
			imgBtn.setOnClickListener(new ResponsePlayClickListener(callback));
			// The seek bar only shows progress: a finger on it reaches the row.
			view.findViewById(R.id.seekbar_detail_play_record_id).setEnabled(false);
		}

		ImageView imgStatus = (ImageView) view.findViewById(R.id.txtview_questions_img_id);

		// Status -1 selects dadou and any other status dadou02; both branches set it, so a
		// recycled row never keeps the previous icon.
		if (-1 == item.status)
		{
			imgStatus.setBackgroundResource(R.drawable.dadou);
		}
		else
		{
			imgStatus.setBackgroundResource(R.drawable.dadou02);
		}
		
		return view;
	}
	
	/**
	 * Binds a post row from a ScoreRecord into its own layout: the title comes from item.channel,
	 * there is no audio or status icon, and only the image is clickable.
	 */
	public static View bindPostItem(View view, Context context, ScoreRecord item, ResultCallback callback)
	{
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.response_item_for_tiezi, null);
		}
		
		TextView txtGrade = (TextView) view.findViewById(R.id.txtview_response_item_grade_id);
		String grade = CommonUtils.getAfterClassTitle(item.channel);
		// Title and count colors are set on every bind, to the same fixed color.
		txtGrade.setTextColor(Color.parseColor("#729a22"));
		txtGrade.setText(grade);

		TextView txtAnswerCount = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		// The count shown is commentsCount as plain text, e.g. 12 becomes "12".
		String scoreCount = item.commentsCount + "";
		txtAnswerCount.setText(scoreCount);
		txtAnswerCount.setTextColor(Color.parseColor("#729a22"));

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_response_item_subject_id);
		RelativeLayout subjuctLayout = (RelativeLayout) view.findViewById(R.id.imgview_questions_subject_layout);
		
		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
			subjuctLayout.setVisibility(View.GONE);
		}
		else
		{
			subjuctLayout.setVisibility(View.VISIBLE);
			imgViewSubject.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);
			imgViewSubject.setTag(item.image);
			imgViewSubject.setOnClickListener(new PostSubjectClickListener(callback));
		}

		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_response_item_subject_id);
		txtSubject.setText(item.text);
		
		return view;
	}
	
	/**
	 * Binds a question row together with its answer section from an AnswerItem.
	 */
	public static View bindResponseItemWithExtend(View view, Context context, AnswerItem item, ResultCallback callback)
	{
		// A recycled view without the grade TextView came from another layout, so it is replaced
		// by a fresh response_item rather than failing on the lookups below.
		if (null == view || null == (TextView) view.findViewById(R.id.txtview_response_item_grade_id))
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.response_item, null);
		}
		
		TextView txtGrade = (TextView) view.findViewById(R.id.txtview_response_item_grade_id);
		txtGrade.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, txtGrade));

		TextView txtAnswerCount = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		Resources resources = context.getResources();
		txtAnswerCount.setText(StatusTextHelper.setAnswerStatus(txtAnswerCount, resources, item.status, item.commentsCount + ""));

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_response_item_subject_id);
		RelativeLayout subjuctLayout = (RelativeLayout) view.findViewById(R.id.imgview_questions_subject_layout);
		
		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
			subjuctLayout.setVisibility(View.GONE);
		}
		else
		{
			imgViewSubject.setVisibility(View.VISIBLE);
			subjuctLayout.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);
			imgViewSubject.setTag(item.image);
			imgViewSubject.setOnClickListener(new ResponseExtendSubjectClickListener(callback));
		}

		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_response_item_subject_id);
		txtSubject.setText(item.text);

		RelativeLayout extendLayout = (RelativeLayout) view.findViewById(R.id.layout_response_item_extend_id);
		// This binder always shows the answer section, with item.answerText as its text even when
		// that is empty.
		extendLayout.setVisibility(View.VISIBLE);

		TextView txtBonus = (TextView) view.findViewById(R.id.txtview_response_item_extend_id);
		txtBonus.setText(item.answerText);

		ImageView imgBonus = (ImageView) view.findViewById(R.id.imgview_response_item_extend_id);
		RelativeLayout layoutBonus = (RelativeLayout) view.findViewById(R.id.imgview_response_item_extend_layout);
		
		// No answer thumbnail hides the image and its wrapper; otherwise the click tag is
		// item.answerImage, the full image rather than the thumbnail.
		if (TextUtils.isEmpty(item.answerThumbnail))
		{
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
		}
		else
		{
			imgBonus.setVisibility(View.VISIBLE);
			layoutBonus.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgBonus, item.answerThumbnail);
			imgBonus.setTag(item.answerImage);
			imgBonus.setOnClickListener(new ResponseExtendImageClickListener(callback));
		}
		
		return view;
	}
	
	/**
	 * Like bindResponseItemWithExtend, but also stores the row position on the row view and uses
	 * the indexed listeners for both images.
	 */
	public static View bindIndexedResponseItem(View view, Context context, AnswerItem item, int index, ResultCallback callback)
	{
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.response_item, null);
		}

		TextView txtGrade = (TextView) view.findViewById(R.id.txtview_response_item_grade_id);
		txtGrade.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, txtGrade));

		TextView txtAnswerCount = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		txtAnswerCount.setText(String.valueOf(item.commentsCount));

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_response_item_subject_id);
		
		TextView txtStatus = (TextView) view.findViewById(R.id.txtview_response_item_status_id);
		Resources resources = context.getResources();
		txtStatus.setText(StatusTextHelper.setAnswerCount(txtStatus, item.status, item.answersCount));

		// This is the same TextView as txtAnswerCount, so the status text set here replaces the
		// plain count written above.
		TextView txtAnswerCountStatus = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		resources = context.getResources();
		txtAnswerCountStatus.setText(StatusTextHelper.setAnswerStatus(txtAnswerCountStatus, resources, item.status, item.commentsCount + ""));

		RelativeLayout subjuctLayout = (RelativeLayout) view.findViewById(R.id.imgview_questions_subject_layout);

		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
			subjuctLayout.setVisibility(View.GONE);
		}
		else
		{
			subjuctLayout.setVisibility(View.VISIBLE);
			imgViewSubject.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);

			imgViewSubject.setTag(item.image);
			imgViewSubject.setOnClickListener(new IndexedSubjectClickListener(callback));
		}

		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_response_item_subject_id);
		txtSubject.setText(item.text);

		// Index 4 becomes tag "4"; the images keep their own tags, so a click on an image reports
		// the image path, not the index.
		view.setTag(String.valueOf(index));

		RelativeLayout extendLayout = (RelativeLayout) view.findViewById(R.id.layout_response_item_extend_id);
		extendLayout.setVisibility(View.VISIBLE);

		TextView txtExtend = (TextView) view.findViewById(R.id.txtview_response_item_extend_id);
		txtExtend.setText(item.answerText);

		RelativeLayout layoutBonus = (RelativeLayout) view.findViewById(R.id.imgview_response_item_extend_layout);
		ImageView imgBonus = (ImageView) view.findViewById(R.id.imgview_response_item_extend_id);
		
		if (TextUtils.isEmpty(item.answerThumbnail))
		{
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
		}
		else
		{
			imgBonus.setVisibility(View.VISIBLE);
			layoutBonus.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgBonus, item.answerThumbnail);
			imgBonus.setTag(item.answerImage);
			imgBonus.setOnClickListener(new IndexedExtendClickListener(callback));
		}

		ImageView imgStatus = (ImageView) view.findViewById(R.id.txtview_questions_img_id);
		// Status icon chosen as in bindResponseItem: -1 gives dadou, anything else dadou02.
		if (-1 == item.status)
		{
			imgStatus.setBackgroundResource(R.drawable.dadou);
		}
		else
		{
			imgStatus.setBackgroundResource(R.drawable.dadou02);
		}

		return view;
	}
	
	/**
	 * A variant that labels the row with the grade name only, counts item.repliesCount instead of
	 * comments in a fixed color, and uses the Bound listeners for both images.
	 */
	public static View bindIndexedResponseItemAlt(View view, Context context, AnswerItem item, int index, ResultCallback callback)
	{
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.response_item, null);
		}

		TextView txtGrade = (TextView) view.findViewById(R.id.txtview_response_item_grade_id);
		txtGrade.setText(CommonUtils.getGradeName(item.grade));

		TextView txtAnswerCount = (TextView) view.findViewById(R.id.txtview_response_item_answercount_id);
		// repliesCount is shown as plain text, e.g. 7 becomes "7".
		txtAnswerCount.setText(String.valueOf(item.repliesCount));

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_response_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_response_item_subject_id);

		view.findViewById(R.id.txtview_response_item_status_id);

		txtAnswerCount.setTextColor(Color.parseColor("#729a22"));
		RelativeLayout subjuctLayout = (RelativeLayout) view.findViewById(R.id.imgview_questions_subject_layout);
		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
			subjuctLayout.setVisibility(View.GONE);
		}
		else
		{
			subjuctLayout.setVisibility(View.VISIBLE);
			imgViewSubject.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);
			imgViewSubject.setTag(item.image);
			imgViewSubject.setOnClickListener(new BoundSubjectClickListener(callback));
		}

		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_response_item_subject_id);
		txtSubject.setText(item.text);

		// As in bindIndexedResponseItem, the row tag is the index as a string, separate from the
		// image tags.
		view.setTag(String.valueOf(index));

		RelativeLayout extendLayout = (RelativeLayout) view.findViewById(R.id.layout_response_item_extend_id);
		extendLayout.setVisibility(View.VISIBLE);

		TextView txtExtend = (TextView) view.findViewById(R.id.txtview_response_item_extend_id);
		txtExtend.setText(item.answerText);

		RelativeLayout layoutBonus = (RelativeLayout) view.findViewById(R.id.imgview_response_item_extend_layout);
		ImageView imgBonus = (ImageView) view.findViewById(R.id.imgview_response_item_extend_id);
		if (TextUtils.isEmpty(item.answerThumbnail))
		{
			imgBonus.setVisibility(View.GONE);
			layoutBonus.setVisibility(View.GONE);
		}
		else
		{
			imgBonus.setVisibility(View.VISIBLE);
			layoutBonus.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgBonus, item.answerThumbnail);
			imgBonus.setTag(item.answerImage);
			imgBonus.setOnClickListener(new BoundExtendClickListener(callback));
		}

		ImageView imgStatus = (ImageView) view.findViewById(R.id.txtview_questions_img_id);
		// Same status icon rule: -1 gives dadou, any other status dadou02.
		if (-1 == item.status)
		{
			imgStatus.setBackgroundResource(R.drawable.dadou);
		}
		else
		{
			imgStatus.setBackgroundResource(R.drawable.dadou02);
		}

		return view;
	}
	
	/**
	 * Binds a message row from a MessageItem into message_item: title, age, type, optional
	 * thumbnail, optional audio player and an optional extra line.
	 */
	public static View bindMessageItem(View view, Context context, MessageItem item, ResultCallback callback)
	{
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.message_item, null);
		}

		view.findViewById(R.id.layout_message_item_bar_id);

		TextView txtTitle = (TextView) view.findViewById(R.id.txtview_message_item_title_id);
		txtTitle.setText(item.title);

		TextView txtPubTime = (TextView) view.findViewById(R.id.txtview_message_item_pubtime_id);
		txtPubTime.setText(CommonUtils.formatTimeAgo(item.time));

		TextView txtType = (TextView) view.findViewById(R.id.txtview_message_item_type_id);
		txtType.setText(item.msgType);

		ImageView imgViewSubject = (ImageView) view.findViewById(R.id.imgview_message_item_subject_id);
		
		// Only the image view is toggled here; no wrapper layout is hidden with it.
		if (TextUtils.isEmpty(item.thumbnail))
		{
			imgViewSubject.setVisibility(View.GONE);
		}
		else
		{
			imgViewSubject.setVisibility(View.VISIBLE);
			CommonUtils.loadSubjectImage(context, imgViewSubject, item.thumbnail);
			imgViewSubject.setTag(item.image);

			imgViewSubject.setOnClickListener(new MessageSubjectClickListener(callback));
		}
		
		TextView txtSubject = (TextView) view.findViewById(R.id.txtview_message_item_subject_id);
		txtSubject.setText(item.text);

		RelativeLayout playLayout = (RelativeLayout) view.findViewById(R.id.layout_message_item_play_record_id);

		if (TextUtils.isEmpty(item.audio))
		{
			playLayout.setVisibility(View.GONE);
		}
		else
		{
			playLayout.setVisibility(View.VISIBLE);
			// Same tag chain as the response rows: the button carries the layout and the layout
			// carries the MessageItem.
			playLayout.setTag(item);

			ImageButton imgBtn = (ImageButton) view.findViewById(R.id.imgbtn_detail_play_record_id);

			imgBtn.setTag(playLayout);
			imgBtn.setOnClickListener(new MessagePlayClickListener(callback));
			
			// The seek bar is disabled and made non-clickable, so touches on it do not move
			// playback.
			SeekBar seekBar = (SeekBar)view.findViewById(R.id.seekbar_detail_play_record_id);
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}

		RelativeLayout layoutExtra = (RelativeLayout) view.findViewById(R.id.layout_message_item_extend_id);

		// An empty extraInfo hides the section; its text is set only when the section is shown.
		if (TextUtils.isEmpty(item.extraInfo))
		{
			layoutExtra.setVisibility(View.GONE);
		}
		else
		{
			layoutExtra.setVisibility(View.VISIBLE);

			TextView txtExtra = (TextView) view.findViewById(R.id.txtview_message_item_extend_id);
			txtExtra.setText(item.extraInfo);
		}

		return view;
	}
}
