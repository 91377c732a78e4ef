/*
 * Binds a list of AnswerItem objects to rows inflated from item_mycomment_post, showing each
 * entry's channel title, comment count, relative time, question text, answer text and optional
 * thumbnails. getView reuses recycled rows through a CommentViewHolder kept as the row's tag. On
 * every bind it installs three click listeners built from this adapter and the current item: the
 * two thumbnails open PreviewBitmapActivity and the row opens SomeonePostActivity. Those listeners
 * read the package-visible context and items fields, and the constructor keeps the caller's list
 * reference, so that list is shared with them and must hold only AnswerItem objects.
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
import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.CommonUtils;

import java.util.ArrayList;

public final class AnswerListAdapter extends BaseListAdapter{
	Context context;
	
	ArrayList items;
	
	/**
	 * Caches the views found once per inflated row, so that rebinding a recycled row needs no
	 * findViewById calls.
	 */
	final class CommentViewHolder {
		RelativeLayout subjectLayout;
		RelativeLayout extendLayout;
		
		TextView gradeText;
		TextView answerCountText;
		TextView pubtimeText;
		ImageView subjectIcon;
		TextView subjectText;
		ImageView extendIcon;
		TextView extendText;
		ImageView readMark;
	}
	
	public AnswerListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list and an empty list both report zero rows, so the list view shows nothing
		// instead of failing.
		if (items == null ||  items.size() <= 0 ) {
			return 0;
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (items == null || items.size() <=0 ) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		
		// Only a fresh row is inflated and searched; a recycled convertView already carries its
		// holder as its tag.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = View.inflate(this.context, R.layout.item_mycomment_post, null);
			holder.subjectLayout = (RelativeLayout) convertView.findViewById(R.id.imgview_questions_subject_layout);
			holder.extendLayout = (RelativeLayout) convertView.findViewById(R.id.imgview_response_item_extend_layout);
			
			holder.gradeText = (TextView) convertView.findViewById(R.id.txtview_response_item_grade_id);
			holder.answerCountText = (TextView) convertView.findViewById(R.id.txtview_response_item_answercount_id);
			holder.pubtimeText = (TextView) convertView.findViewById(R.id.txtview_response_item_pubtime_id);
			
			holder.subjectIcon = (ImageView) convertView.findViewById(R.id.imgview_response_item_subject_id);
			holder.subjectText = (TextView) convertView.findViewById(R.id.txtview_response_item_subject_id);
			holder.extendIcon = (ImageView) convertView.findViewById(R.id.imgview_response_item_extend_id);
			holder.extendText = (TextView) convertView.findViewById(R.id.txtview_response_item_extend_id);
			holder.readMark = (ImageView) convertView.findViewById(R.id.iv_postread_mark);
			
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// The cast assumes every element is an AnswerItem; any other type throws
		// ClassCastException here.
		AnswerItem item = (AnswerItem) items.get(position);
		holder.gradeText.setText(CommonUtils.getAfterClassTitle(item.channel));
		holder.answerCountText.setText(String.valueOf(item.commentsCount));
		holder.pubtimeText.setText(CommonUtils.formatTimeAgo(item.time));
		holder.subjectText.setText(item.text);
		holder.extendText.setText(item.answerText);
		
		// Both branches set the visibility because a recycled row keeps whatever the previous item
		// left on it.
		if (item.answerUnread) {
			holder.readMark.setVisibility(View.VISIBLE);
		} else {
			holder.readMark.setVisibility(View.GONE);
		}
		
		// A null or empty thumbnail hides both the icon and its layout; otherwise ImageLoader
		// loads the image into the icon with the shared displayOptions.
		if (!TextUtils.isEmpty(item.thumbnail)) {
			holder.subjectIcon.setVisibility(View.VISIBLE);
			holder.subjectLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.thumbnail, holder.subjectIcon, displayOptions.options, displayOptions.loadingListener);
		} else {
			holder.subjectIcon.setVisibility(View.GONE);
			holder.subjectLayout.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(item.answerThumbnail)) {
			holder.extendIcon.setVisibility(View.VISIBLE);
			holder.extendLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.answerThumbnail, holder.extendIcon, displayOptions.options, displayOptions.loadingListener);
		} else {
			holder.extendIcon.setVisibility(View.GONE);
			holder.extendLayout.setVisibility(View.GONE);
		}
		
		// New listeners are built on each bind so a recycled row never acts on its former item;
		// the subject icon previews item.image and the extend icon previews item.answerImage, not
		// the thumbnails shown here.
		holder.subjectIcon.setOnClickListener(new CommentImageClickListener(this, item));
		holder.extendIcon.setOnClickListener(new CommentAvatarClickListener(this, item));
		convertView.setOnClickListener(new CommentClickListener(this, position, item));
			
		return convertView;
	}
}
