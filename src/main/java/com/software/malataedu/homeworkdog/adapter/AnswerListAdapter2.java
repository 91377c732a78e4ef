/*
 * Binds AnswerItem objects to rows inflated from response_item, adding status-dependent texts, a
 * reward icon and a bonus badge for adopted answers. getView resolves the views once per inflated
 * row, stores a ResponseViewHolder as the tag, and on every bind rewrites the text, visibility and
 * images for the item at position. The grade, count and status texts come from CommonUtils and
 * StatusTextHelper, which receive the target TextView along with the values. Each bind attaches
 * AnswerPreviewClickListener, AnswerAvatarClickListener and AnswerDetailClickListener, built from
 * this adapter and the item.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AnswerItem;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

import java.util.ArrayList;

public final class AnswerListAdapter2 extends BaseListAdapter {

	Context context;

	ArrayList items;

	/**
	 * Holds the views of one inflated row, so rebinding a recycled row needs no lookups.
	 */
	final class ResponseViewHolder {
		RelativeLayout subjectLayout;
		RelativeLayout extendContainer;
		RelativeLayout extendLayout;

		TextView gradeText;
		TextView answerCountText;
		LinearLayout answerLayout;
		TextView beanText;
		TextView pubtimeText;
		TextView statusText;
		ImageView subjectIcon;
		TextView extendText;
		ImageView extendIcon;
		ImageView readMark;
		ImageView rewardIcon;
		TextView subjectText;
	}


	public AnswerListAdapter2(Context context, ArrayList items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public final int getCount() {
		// A null list and an empty list both count as zero rows.
		if (items == null || items.size() <= 0) {
			return 0;

		} else {
			return items.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		if (items == null || items.size() <= 0) {
			return null;

		} else {
			return items.get(position);

		}

	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ResponseViewHolder holder = null;

		if (convertView == null) {

			holder = new ResponseViewHolder();
			

			convertView = View.inflate(this.context, R.layout.response_item,
					null);

			holder.subjectLayout = ((RelativeLayout) convertView
					.findViewById(R.id.imgview_questions_subject_layout)); // 图片布局

			holder.extendContainer = (RelativeLayout) convertView
					.findViewById(R.id.layout_response_item_extend_id);
			// The extend container is made visible only once, at inflation; later binds toggle
			// only the inner extend layout and its icon.
			holder.extendContainer.setVisibility(View.VISIBLE);
			holder.extendLayout = (RelativeLayout) convertView
					.findViewById(R.id.imgview_response_item_extend_layout); // 图片布局
			
			
			holder.gradeText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_grade_id);
			holder.answerCountText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_answercount_id);
			holder.answerLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_teke_myanswer);
			holder.beanText = (TextView) convertView
					.findViewById(R.id.tv_bean_num);
			holder.pubtimeText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_pubtime_id);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_status_id);
			holder.subjectIcon = (ImageView) convertView
					.findViewById(R.id.imgview_response_item_subject_id);
			holder.extendText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_extend_id);
			holder.extendIcon = (ImageView) convertView
					.findViewById(R.id.imgview_response_item_extend_id);
			holder.readMark = (ImageView) convertView
					.findViewById(R.id.iv_postread_mark);

			holder.subjectText = (TextView) convertView
					.findViewById(R.id.txtview_response_item_subject_id);
			holder.rewardIcon = (ImageView) convertView
					.findViewById(R.id.txtview_questions_img_id);

			convertView.setTag(holder);
		} else {
			holder = (ResponseViewHolder) convertView.getTag();
		}

		// Assumes every element is an AnswerItem; any other type throws ClassCastException.
		AnswerItem item = (AnswerItem) items.get(position);

		// The TextView is passed to the helper as well as receiving the text the helper returns.
		holder.gradeText.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, holder.gradeText));
		// commentsCount is passed as a string; status decides both this text and the grade text
		// above.
		holder.answerCountText.setText(StatusTextHelper.setAnswerStatus(holder.answerCountText, context.getResources(), item.status, new StringBuilder().append(item.commentsCount).toString()));
		holder.pubtimeText.setText(CommonUtils.formatTimeAgo(item.time));
		holder.statusText.setText(StatusTextHelper.setAnswerCount(holder.statusText, item.status, item.reward));

		holder.subjectText.setText(item.text);
		holder.extendText.setText(item.answerText);

		if (item.answerUnread) { // 判断该条回答有无被读取
			holder.readMark.setVisibility(View.VISIBLE);
			if (item.adopted) { // 判断该条回答有无采纳
				// Rewards of 1 or less are shown as they are, and larger ones at 80 percent
				// rounded to the nearest whole number: reward 10 gives +8, reward 3 gives
				// round(2.4) = +2, and reward 1 gives +1.
				long bonus = item.reward <= 1 ? item.reward : Math.round(item.reward * 0.8);

				holder.beanText.setText(new StringBuilder().append("+").append(bonus).toString());
				// The bonus row appears only for an answer that is both unread and adopted; a read
				// answer hides it even when it was adopted.
				holder.answerLayout.setVisibility(View.VISIBLE);
			} else {
				holder.answerLayout.setVisibility(View.GONE);
			}
		} else {
			// Read answers hide both the mark and the bonus row, so a recycled row cannot keep a
			// stale badge.
			holder.readMark.setVisibility(View.GONE);
			holder.answerLayout.setVisibility(View.GONE);
		}

		// A null or empty thumbnail hides the icon and its layout; otherwise ImageLoader loads the
		// image with the shared displayOptions.
		if (!TextUtils.isEmpty(item.thumbnail)) {
			holder.subjectIcon.setVisibility(View.VISIBLE);
			holder.subjectLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.thumbnail, holder.subjectIcon,
					displayOptions.options, displayOptions.loadingListener);
		} else {
			holder.subjectIcon.setVisibility(View.GONE);
			holder.subjectLayout.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.answerThumbnail)) {
			holder.extendIcon.setVisibility(View.VISIBLE);
			holder.extendLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.answerThumbnail, holder.extendIcon,
					displayOptions.options, displayOptions.loadingListener);

		} else {
			holder.extendIcon.setVisibility(View.GONE);
			holder.extendLayout.setVisibility(View.GONE);
		}

		// The listeners are rebuilt on every bind so they always capture the row's current item
		// and position.
		holder.subjectIcon.setOnClickListener(new AnswerPreviewClickListener(this, item));
		holder.extendIcon.setOnClickListener(new AnswerAvatarClickListener(this, item));
		convertView.setOnClickListener(new AnswerDetailClickListener(this, position, item));
		// Status -1 selects the dadou drawable and every other status selects dadou02; this
		// adapter never hides the reward icon.
		if (-1 == item.status) {
			holder.rewardIcon.setBackgroundResource(R.drawable.dadou);
		} else {
			holder.rewardIcon.setBackgroundResource(R.drawable.dadou02);
		}
		return convertView;
	}
}
