/*
 * Binds QuestionItem objects to rows inflated from detail_assists_item, showing the item's user
 * avatar, nickname, gender, level and score along with its title, text, grade, status, answer
 * count, optional thumbnail, optional audio clip and reward icon. getView reuses rows through an
 * AssistsViewHolder tag and wires four listeners that receive this adapter on each bind.
 * PlayRecordClickListener2 plays audio through the shared player field, UserClickListener opens
 * the user's profile, ImageClickListener previews the full image, and QuestionClickListener2
 * clears the unread flag and opens the detail screen. The context, items and player fields are
 * package-visible or public so those listeners can reach them.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.StatusTextHelper;

import java.util.ArrayList;

public final class HelpAdapter extends BaseListAdapter {

	/**
	 * Stays null until the first play tap, when PlayRecordClickListener2 creates it; every row of
	 * this adapter then shares that one instance.
	 */
	public RecordPlayer player;

	Context context;

	ArrayList items;

	/**
	 * Caches one row's views so recycled rows are rebound without any lookups.
	 */
	final class AssistsViewHolder {
		RelativeLayout subjectLayout;
		ImageView headImage;
		TextView nicknameText;
		TextView pubtimeText;
		TextView levelText;
		ImageView readMark;
		ImageView genderIcon;

		RelativeLayout playRecordLayout;
		ImageButton playButton;
		TextView ageText;
		TextView titleText;
		ImageView subjectIcon;
		TextView subjectText;
		TextView gradeText;
		TextView statusText;
		TextView answerCountText;

		ImageView rewardIcon;
	}

	public HelpAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		if (items == null || items.size() <= 0) {
			return 0;
		}
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		if (items == null || items.size() <= 0) {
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
		AssistsViewHolder holder = null;

		// Fresh rows are inflated and searched once; recycled rows bring their holder in the tag.
		if (convertView == null) {
			holder = new AssistsViewHolder();
			convertView = View.inflate(context, R.layout.detail_assists_item,
					null);
			holder.subjectLayout = (RelativeLayout) convertView
					.findViewById(R.id.imgview_assists_subject_layout);
			holder.playRecordLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout_detail_play_record_id);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.imgview_assists_head_id);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.txtview_assists_nickname_id);

			holder.pubtimeText = (TextView) convertView
					.findViewById(R.id.txtview_assists_pubtime_id);
			holder.ageText = (TextView) convertView
					.findViewById(R.id.txtview_assists_age_id);
			holder.levelText = (TextView) convertView
					.findViewById(R.id.txtview_assists_level_id);
			holder.readMark = (ImageView) convertView
					.findViewById(R.id.iv_postread_mark);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.imgview_assists_gender_id);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.txtview_assists_title_id);
			holder.subjectIcon = (ImageView) convertView
					.findViewById(R.id.imgview_assists_subject_id);
			holder.subjectText = (TextView) convertView
					.findViewById(R.id.txtview_assists_subject_id);
			holder.playButton = (ImageButton) convertView
					.findViewById(R.id.imgbtn_detail_play_record_id);
			// the seek bar only shows progress: a finger on it reaches the row
			convertView.findViewById(R.id.seekbar_detail_play_record_id).setEnabled(false);
			holder.gradeText = (TextView) convertView
					.findViewById(R.id.txtview_assists_grade_id);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.txtview_assists_status_id);
			holder.answerCountText = (TextView) convertView
					.findViewById(R.id.txtview_assists_answercount_answer);

			holder.rewardIcon = (ImageView) convertView
					.findViewById(R.id.txtview_assists_img_id);

			convertView.setTag(holder);
		} else {
			holder = (AssistsViewHolder) convertView.getTag();
		}

		// The cast assumes every element is a QuestionItem.
		QuestionItem item = (QuestionItem) items.get(position);
		holder.nicknameText.setText(item.username);
		holder.pubtimeText.setText(CommonUtils.formatTimeAgo(item.time));
		// Unlike the other fields, the score helper writes into the view itself instead of
		// returning text.
		CommonUtils.setScoreText(holder.ageText, item.age);
		// A level of 3, for example, shows as "LV.3".
		holder.levelText.setText("LV." + item.level);
		holder.titleText.setText(item.title);
		holder.subjectText.setText(item.text);
		// Both helpers receive the TextView along with the values, and each also returns the text
		// that is set on that view.
		holder.gradeText.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, holder.gradeText));
		holder.statusText.setText(StatusTextHelper.setAnswerCount(holder.statusText, item.status, item.reward));

		holder.answerCountText.setText(StatusTextHelper.setStatusText(holder.answerCountText, context.getResources(),
				item.status, item.adopted, String.valueOf(item.answerCount)));

		CommonUtils.loadHeadIcon(context, holder.headImage, item.avatar);

		// Only "f" selects the female icon and level colour; any other value falls to the male
		// branch, and calling equals on the literal also handles a null gender without a
		// NullPointerException.
		if ("f".equals(item.gender)) {
			holder.genderIcon.setBackgroundResource(R.drawable.img_female);
			holder.levelText.setTextColor(0xFFFF7EC9);
		} else {
			holder.genderIcon.setBackgroundResource(R.drawable.img_male);
			holder.levelText.setTextColor(0xFF1298A8);
		}

		// Both branches run so that a recycled row drops the mark left by a previous unread item.
		if (item.unread) {
			holder.readMark.setVisibility(View.VISIBLE);
		} else {
			holder.readMark.setVisibility(View.GONE);
		}

		// A null or empty thumbnail hides the icon and its layout; otherwise the image loads with
		// the shared displayOptions.
		if (!TextUtils.isEmpty(item.thumbnail)) {
			holder.subjectIcon.setVisibility(View.VISIBLE);
			holder.subjectLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.thumbnail, holder.subjectIcon,
					displayOptions.options,
					displayOptions.loadingListener);
		} else {
			holder.subjectIcon.setVisibility(View.GONE);
			holder.subjectLayout.setVisibility(View.GONE);
		}

		// A null or empty audio value hides the player row. With audio, the layout's tag holds the
		// item and the button's tag holds the layout, and both are reset on each bind so a
		// recycled row points at its current item.
		if (TextUtils.isEmpty(item.audio)) {
			holder.playRecordLayout.setVisibility(View.GONE);
		} else {
			holder.playRecordLayout.setVisibility(View.VISIBLE);
			holder.playRecordLayout.setTag(item);
			holder.playButton.setTag(holder.playRecordLayout);
		}

		// Status -1 picks the dadou drawable and every other status picks dadou02.
		if (-1 == item.status) {
			holder.rewardIcon.setBackgroundResource(R.drawable.dadou);
		} else {
			holder.rewardIcon.setBackgroundResource(R.drawable.dadou02);
		}

		// A reward of 1 or less hides the icon, so reward 1 is hidden and reward 2 is shown; this
		// check runs after the drawable choice, so visibility depends only on the reward.
		if (item.reward <= 1) {
			holder.rewardIcon.setVisibility(View.GONE);
		} else {
			holder.rewardIcon.setVisibility(View.VISIBLE);
		}
		// The listeners are recreated on each bind so they capture the current item and position.
		holder.playButton.setOnClickListener(new PlayRecordClickListener2(this));
		holder.headImage.setOnClickListener(new UserClickListener(this, item));
		holder.subjectIcon.setOnClickListener(new ImageClickListener(this, item));
		convertView.setOnClickListener(new QuestionClickListener2(this, position, item));
		return convertView;
	}
}
