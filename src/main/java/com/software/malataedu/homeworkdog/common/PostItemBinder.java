/*
 * Fills list-row views with a QuestionItem's avatar, name, relative time, level or badge, gender
 * icon, title, text and optional media, following the adapter pattern where a recycled convertView
 * is reused and only inflated when it is null. Each method finds child views by id and writes into
 * them. Optional sections (thumbnail, audio player, supplements, status image) are shown or hidden
 * per item, because a reused row keeps the previous item's visibility. Taps go to small listener
 * objects built around the caller's ResultCallback, with the data they need placed in view tags or
 * constructor arguments. createCommentView always inflates a fresh view, and addSupplements
 * appends supplement rows into a container that bindQuestionDetailView clears first.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

import java.util.ArrayList;

public final class PostItemBinder extends Callbacks {

	/**
	 * Binds a row with avatar, name, time, level or badge, title, optional thumbnail and text. The
	 * time gets a floor label only when floor is non-zero. Returns the view it was given, or the
	 * newly inflated one when convertView is null, so the caller must use the returned view.
	 */
	public static View bindDetailPostView(View convertView, Context context,
			QuestionItem item, int floor, ResultCallback listener) {

		// A reused row is written over field by field, so every view this method touches must be
		// set on both branches of any condition.
		if (convertView == null) {

			final LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent ignores the root layout params from the XML and returns
			// a detached view.
			convertView = inflater.inflate(R.layout.detail_posts_item, null);
		}
		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.imgview_detail_head_id);
		CommonUtils.loadAvatar(context, imgView, item.avatar);
		// The tag is rewritten on each bind, and HeadClickListener reads it at click time, so a
		// recycled row reports the current item's userId rather than the previous one.
		imgView.setTag(item.userId);
		imgView.setOnClickListener(new HeadClickListener(listener));

		((TextView) convertView.findViewById(R.id.txtview_detail_nickname_id))
				.setText(item.username);
		String pubtime = CommonUtils.formatTimeAgo(item.time);
		// A floor of 0 means no label. For example, floor 3 gives the time text, two spaces, "3"
		// and the floor suffix string from resources.
		if (floor != 0) {

			pubtime = new StringBuilder(String.valueOf(pubtime)).append("  ")
					.append(String.valueOf(floor))
					.append(context.getResources().getString(R.string.post_comment_floor))
					.toString();
		}
		((TextView) convertView.findViewById(R.id.txtview_detail_pubtime_id))
				.setText(pubtime);

		TextView txtview = (TextView) convertView
				.findViewById(R.id.txtview_detail_age_id);
		// setScoreText receives the TextView itself and writes the age into it, so no return value
		// is used here.
		CommonUtils.setScoreText(txtview, item.age);
		txtview = (TextView) convertView
				.findViewById(R.id.txtview_detail_level_id);
		// Only identity "t" gets the badge background with empty text; every other value shows
		// "LV." and the level.
		if("t".equals(item.identity)){
			//rengzhengteacher
			txtview.setText("");
			txtview.setBackgroundResource(R.drawable.rengzhengteacher);
			final ImageView genderView = (ImageView) convertView
					.findViewById(R.id.imgview_detail_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}

		}else{
			  
			// Clears the badge background a reused row may still carry from an earlier "t" item,
			// because the badge branch set it on this same view.
			txtview.setBackgroundDrawable(null);
			txtview.setText(new StringBuilder("LV.").append(
					String.valueOf(item.level)).toString());

			ImageView genderView = (ImageView) convertView
					.findViewById(R.id.imgview_detail_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}
		
		}
		

		((TextView) convertView.findViewById(R.id.txtview_detail_title_id))
				.setText(item.title);

		imgView = (ImageView) convertView
				.findViewById(R.id.imgview_detail_subject_id);
		// TextUtils.isEmpty treats both null and "" as no thumbnail. Otherwise the thumbnail is
		// loaded for display, while the tag holds item.image rather than item.thumbnail, and that
		// tag is what the click listener's view carries.
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
		} else {

			imgView.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			imgView.setOnClickListener(new TagOpenClickListener(listener));
		}

		((TextView) convertView.findViewById(R.id.txtview_detail_subject_id))
				.setText(item.text);

		return convertView;
	}

	/**
	 * Binds a row with two alternative header layouts chosen by item.top, plus age, level, gender
	 * icon, title, optional thumbnail, text and comment count. Unlike the other binders, the
	 * avatar tag is the whole QuestionItem and not item.userId.
	 */
	public static View bindAfterClassView(View convertView, Context context,
			QuestionItem item, ResultCallback listener) {

		if (convertView == null) {

			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.detail_afterclass_item,
					null);
		}

		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.imgview_afterclass_head_id);
		CommonUtils.loadAvatar(context, imgView, item.avatar);
		// The whole item is the tag here, so whatever reads it gets every field, not just the
		// userId.
		imgView.setTag(item);
		imgView.setOnClickListener(new TagActionClickListener(listener));

		((TextView) convertView.findViewById(R.id.txtview_afterclass_nickname_id))
				.setText(item.username);
		// Each branch hides one header layout and shows the other, so a recycled row that changes
		// between top and normal shows only one. The time goes only into the visible layout's text
		// view.
		if (item.top) {

			((RelativeLayout) convertView
					.findViewById(R.id.layout_afterclass_afterclass_item_id))
					.setVisibility(View.GONE);
			((RelativeLayout) convertView
					.findViewById(R.id.layout_afterclass_afterclass_item_top_id))
					.setVisibility(View.VISIBLE);
			((TextView) convertView
					.findViewById(R.id.txtview_afterclass_pubtime_top_id))
					.setText(CommonUtils.formatTimeAgo(item.time));
		} else {

			((RelativeLayout) convertView
					.findViewById(R.id.layout_afterclass_afterclass_item_top_id))
					.setVisibility(View.GONE);
			((RelativeLayout) convertView
					.findViewById(R.id.layout_afterclass_afterclass_item_id))
					.setVisibility(View.VISIBLE);
			((TextView) convertView
					.findViewById(R.id.txtview_afterclass_pubtime_id))
					.setText(CommonUtils.formatTimeAgo(item.time));
		}

		TextView txtview = (TextView) convertView
				.findViewById(R.id.txtview_afterclass_age_id);
		CommonUtils.setScoreText(txtview, item.age);
		txtview = (TextView) convertView
				.findViewById(R.id.txtview_afterclass_level_id);
		// The level is shown as "LV." followed by the number; for example, level 5 gives "LV.5".
		txtview.setText(new StringBuilder("LV.").append(
				String.valueOf(item.level)).toString());

		ImageView genderView = (ImageView) convertView
				.findViewById(R.id.imgview_afterclass_gender_id);
		// Any gender other than "f", including null, takes the male icon and the second ARGB
		// color. The level text color follows the same choice.
		if ("f".equals(item.gender)) {
			genderView.setBackgroundResource(R.drawable.img_female);
			txtview.setTextColor(0xFFFF7EC9);
		} else {
			genderView.setBackgroundResource(R.drawable.img_male);
			txtview.setTextColor(0xFF1298A8);
		}

		((TextView) convertView.findViewById(R.id.txtview_afterclass_title_id))
				.setText(item.title);

		((RelativeLayout) convertView
				.findViewById(R.id.layout_afterclass_content_id))
				.setVisibility(View.VISIBLE);

		imgView = (ImageView) convertView
				.findViewById(R.id.imgview_afterclass_subject_id);
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
		} else {

			imgView.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			imgView.setOnClickListener(new TagOpenClickListener(listener));
		}

		((TextView) convertView
				.findViewById(R.id.txtview_afterclass_subject_id))
				.setText(item.text);

		((RelativeLayout) convertView
				.findViewById(R.id.layout_afterclass_state_id))
				.setVisibility(View.VISIBLE);
		((TextView) convertView
				.findViewById(R.id.txtview_afterclass_answercount_id))
				.setText(String.valueOf(item.commentsCount));

		return convertView;
	}

	/**
	 * Binds a row like bindDetailPostView without floor or badge, and adds an optional audio
	 * player, a grade and subject line, status and answer-count texts and a status image. Text for
	 * those lines comes from CommonUtils and StatusTextHelper, which also receive the target
	 * TextView.
	 */
	public static View bindAssistView(View convertView, Context context,
			QuestionItem item, ResultCallback listener) {

		if (convertView == null) {

			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.detail_assists_item, null);
		}
		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.imgview_assists_head_id);
		CommonUtils.loadAvatar(context, imgView, item.avatar);
		imgView.setTag(item.userId);
		imgView.setOnClickListener(new HeadClickListener(listener));

		((TextView) convertView.findViewById(R.id.txtview_assists_nickname_id))
				.setText(item.username);
		String pubtime = CommonUtils.formatTimeAgo(item.time);
		((TextView) convertView.findViewById(R.id.txtview_assists_pubtime_id))
				.setText(pubtime);

		TextView txtview = (TextView) convertView
				.findViewById(R.id.txtview_assists_age_id);
		CommonUtils.setScoreText(txtview, item.age);
		txtview = (TextView) convertView
				.findViewById(R.id.txtview_assists_level_id);
		txtview.setText(new StringBuilder("LV.").append(
				String.valueOf(item.level)).toString());

		ImageView genderView = (ImageView) convertView
				.findViewById(R.id.imgview_assists_gender_id);
		if ("f".equals(item.gender)) {
			genderView.setBackgroundResource(R.drawable.img_female);
			txtview.setTextColor(0xFFFF7EC9);
		} else {
			genderView.setBackgroundResource(R.drawable.img_male);
			txtview.setTextColor(0xFF1298A8);
		}

		((TextView) convertView.findViewById(R.id.txtview_assists_title_id))
				.setText(item.title);

		((RelativeLayout) convertView
				.findViewById(R.id.layout_assists_content_id))
				.setVisibility(View.VISIBLE);

		imgView = (ImageView) convertView
				.findViewById(R.id.imgview_assists_subject_id);
		
		// The thumbnail's wrapping layout is hidden together with the image, so an item without a
		// thumbnail leaves no empty frame, since GONE takes no space.
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.imgview_assists_subject_layout);
		
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			imgView.setOnClickListener(new TagOpenClickListener(listener));
		}

		((TextView) convertView.findViewById(R.id.txtview_assists_subject_id))
				.setText(item.text);

		rl = (RelativeLayout) convertView
				.findViewById(R.id.layout_detail_play_record_id);
		// A null or empty audio hides the whole player layout.
		if (TextUtils.isEmpty(item.audio)) {

			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			// The item goes on the player layout and the layout on the button. A handler that gets
			// the button's tag can then reach the item through the layout's tag.
			rl.setTag(item);
			ImageButton imgbBtn = (ImageButton) convertView
					.findViewById(R.id.imgbtn_detail_play_record_id);
			imgbBtn.setTag(rl);
			imgbBtn.setOnClickListener(new TagSelectClickListener(listener));

			SeekBar seekBar = (SeekBar) convertView
					.findViewById(R.id.seekbar_detail_play_record_id);
			// Disabled and not clickable, the seek bar ignores touch and can only be moved from
			// code.
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}

		((RelativeLayout) convertView
				.findViewById(R.id.layout_assists_state_id))
				.setVisibility(View.VISIBLE);

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_assists_grade_id);
		// setGradeSubjectText gets the grade, subject, status and the TextView, and its return
		// value becomes the text.
		txtview.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status,
				txtview));

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_assists_status_id);
		final Resources res = context.getResources();
		txtview.setText(StatusTextHelper.setAnswerCount(txtview, item.status, item.reward));

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_assists_answercount_answer);
		// The answer count is passed as a string, for example 4 as "4", together with status and
		// adoptedByUser, and the resources are used to build the text.
		txtview.setText(StatusTextHelper.setStatusText(txtview, res,
				item.status, item.adoptedByUser, String.valueOf(item.answerCount)));

		// for show negitive image
		imgView = (ImageView) convertView.findViewById(R.id.txtview_assists_img_id);
		imgView.setVisibility(View.VISIBLE);
		// A status of -1 selects the dadou drawable, and any other status, including 0, selects
		// dadou02.
		if (-1 == item.status) {
			imgView.setBackgroundResource(R.drawable.dadou);
		} else {
			imgView.setBackgroundResource(R.drawable.dadou02);
		}
		
		// One reply or fewer hides the image; it is reset to VISIBLE above, so a recycled row
		// can show it again.
		if (item.reward <= 1) {
			
			imgView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Binds like bindAssistView, but the avatar and thumbnail taps go to listeners built with the
	 * item itself, and the thumbnail listener also gets position. The level area shows either a
	 * separate badge image for identity "t" or the "LV." text.
	 */
	public static View bindQuestionView(View convertView, Context context,
			QuestionItem item, int position, ResultCallback listener) {

		if (convertView == null) {

			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.detail_questions_item,
					null);
		}

		ImageView imgView = (ImageView) convertView
				.findViewById(R.id.imgview_questions_head_id);
		CommonUtils.loadAvatar(context, imgView, item.avatar);
		imgView.setTag(item.userId);
		// The tag is still the userId, but this listener also gets the whole item when it is
		// built.
		imgView.setOnClickListener(new ItemCopyClickListener(listener, item));

		((TextView) convertView.findViewById(R.id.txtview_questions_nickname_id))
				.setText(item.username);
		String pubtime = CommonUtils.formatTimeAgo(item.time);
		((TextView) convertView.findViewById(R.id.txtview_questions_pubtime_id))
				.setText(pubtime);

		TextView txtview = (TextView) convertView
				.findViewById(R.id.txtview_questions_age_id);
		CommonUtils.setScoreText(txtview, item.age);
		txtview = (TextView) convertView
				.findViewById(R.id.txtview_questions_level_id);
		
		ImageView txtviewimg = (ImageView) convertView
				.findViewById(R.id.txtview_questions_level_id_img);
		
	
		
		// For "t" the badge image replaces the level text view. The other branch flips both
		// visibilities back, so a recycled row always ends with exactly one of them shown.
		if("t".equals(item.identity)){
			//rengzhengteacher	
		
			txtviewimg.setVisibility(View.VISIBLE);
			txtview.setVisibility(View.GONE);
			ImageView genderView = (ImageView) convertView
					.findViewById(R.id.imgview_questions_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}
			
		}else{
			
			txtviewimg.setVisibility(View.GONE);
			txtview.setVisibility(View.VISIBLE);
			txtview.setText(new StringBuilder("LV.").append(
					String.valueOf(item.level)).toString());

			ImageView genderView = (ImageView) convertView
					.findViewById(R.id.imgview_questions_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}
		
			
		}
		
		
	

		((TextView) convertView.findViewById(R.id.txtview_questions_title_id))
				.setText(item.title);

		((RelativeLayout) convertView
				.findViewById(R.id.layout_questions_content_id))
				.setVisibility(View.VISIBLE);

		imgView = (ImageView) convertView
				.findViewById(R.id.imgview_questions_subject_id);
		RelativeLayout rl = (RelativeLayout) convertView
				.findViewById(R.id.imgview_questions_subject_layout);
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			// The thumbnail tap goes to RecordClickListener with the item and its list position,
			// while the tag still holds item.image.
			imgView.setOnClickListener(new RecordClickListener(listener,
					item, position));
		}

		((TextView) convertView.findViewById(R.id.txtview_questions_subject_id))
				.setText(item.text);

		// This row's player layout uses the _m id, while the button and seek bar inside it are
		// found by the same ids as in bindAssistView.
		rl = (RelativeLayout) convertView
				.findViewById(R.id.layout_detail_play_record_id_m);
		if (TextUtils.isEmpty(item.audio)) {

			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			rl.setTag(item);
			ImageButton imgbBtn = (ImageButton) convertView
					.findViewById(R.id.imgbtn_detail_play_record_id);
			imgbBtn.setTag(rl);
			imgbBtn.setOnClickListener(new TagSelectClickListener(listener));

			SeekBar seekBar = (SeekBar) convertView
					.findViewById(R.id.seekbar_detail_play_record_id);
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}

		((RelativeLayout) convertView
				.findViewById(R.id.layout_questions_state_id))
				.setVisibility(View.VISIBLE);

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_questions_grade_id);
		txtview.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status,
				txtview));

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_questions_status_id);
		// Set VISIBLE on every bind so a reused row shows the status text whatever it showed
		// before.
		txtview.setVisibility(View.VISIBLE);
		final Resources res = context.getResources();
		txtview.setText(StatusTextHelper.setAnswerCount(txtview, item.status, item.reward));

		txtview = (TextView) convertView
				.findViewById(R.id.txtview_questions_answercount_answer);
		txtview.setText(StatusTextHelper.setStatusText(txtview, res,
				item.status, item.adoptedByUser, String.valueOf(item.answerCount)));

		// for show negitive image
		imgView = (ImageView) convertView
				.findViewById(R.id.txtview_questions_img_id);
		imgView.setVisibility(View.VISIBLE);

		if (-1 == item.status) {
			imgView.setBackgroundResource(R.drawable.dadou);
		} else {
			imgView.setBackgroundResource(R.drawable.dadou02);
		}

		// For example, a reward of 0 or 1 hides the image, while a reward of 2 keeps the VISIBLE
		// set just above.
		if (item.reward <= 1) {
			imgView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Inflates a new comment view on every call, because there is no convertView to reuse, so each
	 * call costs one inflation and the caller owns the result. The age text sits on a gender
	 * background, and only the thumbnail and audio parts are optional.
	 */
	public static View createCommentView(Context context, QuestionItem item,
			int position, ResultCallback listener) {

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View commentView = inflater.inflate(R.layout.comment_item, null);

		CommonUtils.loadAvatar(context,
				(ImageView) commentView
						.findViewById(R.id.imgview_questions_head_id),
				item.avatar);
		((TextView) commentView.findViewById(R.id.txtview_comment_txt))
				.setText(item.text);
		((TextView) commentView.findViewById(R.id.txtview_comment_nickname))
				.setText(item.username);
		((TextView) commentView.findViewById(R.id.txtview_questions_pubtime_id))
				.setText(CommonUtils.formatTimeAgo(item.time));

		TextView txtView = (TextView) commentView
				.findViewById(R.id.txtview_detail_age_id);
		// A null gender, like any value other than "f", gets the male background.
		final String gender = item.gender;
		if ("f".equals(gender)) {
			txtView.setBackgroundResource(R.drawable.img_female);
		} else {

			txtView.setBackgroundResource(R.drawable.img_male);
		}
		// The age is shown as its plain decimal string; for example, 12 becomes "12", with no
		// prefix.
		txtView.setText(new StringBuilder().append(String.valueOf(item.age))
				.toString());

		ImageView imgView = (ImageView) commentView
				.findViewById(R.id.imgview_questions_subject_id);
		RelativeLayout rl = (RelativeLayout) commentView
				.findViewById(R.id.imgview_questions_subject_layout);
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			imgView.setOnClickListener(new RecordClickListener(listener, item,
					position));
		}

		rl = (RelativeLayout) commentView
				.findViewById(R.id.layout_detail_play_record_id_m);
		if (TextUtils.isEmpty(item.audio)) {

			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			rl.setTag(item);
			ImageButton imgbBtn = (ImageButton) commentView
					.findViewById(R.id.imgbtn_detail_play_record_id);
			imgbBtn.setTag(rl);
			// The play button here uses TagForwardClickListener. Its tag is the player layout, and
			// the item is on that layout.
			imgbBtn.setOnClickListener(new TagForwardClickListener(listener));

			SeekBar seekBar = (SeekBar) commentView
					.findViewById(R.id.seekbar_detail_play_record_id);
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}

		return commentView;
	}

	/**
	 * Inflates one supplement row per element of supplements, each with an optional thumbnail,
	 * text and an optional audio player, and appends it to layoutSupplements. It does not clear
	 * the container, so the caller must remove old children first.
	 */
	private static void addSupplements(LinearLayout layoutSupplements,
			Context context, ArrayList supplements, ResultCallback listener) {

		final LayoutInflater inflater = LayoutInflater.from(context);
		// The raw list is cast per element, so an element that is not a DefaultResponseModel
		// throws ClassCastException when the loop reaches it.
		for (DefaultResponseModel supplement : (ArrayList<DefaultResponseModel>) supplements) {
			final View supplementView = inflater.inflate(
					R.layout.detail_supplement_item, null);

			ImageView imgView = (ImageView) supplementView
					.findViewById(R.id.imgview_supplement_subject_id);
			RelativeLayout rl = (RelativeLayout) supplementView
					.findViewById(R.id.imgview_questions_subject_layout);
			if (TextUtils.isEmpty(supplement.thumbnail)) {

				imgView.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);

			} else {
				
				imgView.setVisibility(View.VISIBLE);
				rl.setVisibility(View.VISIBLE);
				CommonUtils.loadImage(context, imgView, supplement.thumbnail);
				imgView.setTag(supplement.image);
				imgView.setOnClickListener(new TagDispatchClickListener(
						listener));
			}

			((TextView) supplementView
					.findViewById(R.id.txtview_supplement_subject_id))
					.setText(supplement.text);

			rl = (RelativeLayout) supplementView
					.findViewById(R.id.layout_detail_play_record_id);
			// The audio tags follow the same chain as the other binders: the supplement is on the
			// layout, and the layout is on the button.
			if (TextUtils.isEmpty(supplement.audio)) {

				rl.setVisibility(View.GONE);
			} else {

				rl.setVisibility(View.VISIBLE);
				rl.setTag(supplement);
				ImageButton imgbBtn = (ImageButton) supplementView
						.findViewById(R.id.imgbtn_detail_play_record_id);
				imgbBtn.setTag(rl);
				imgbBtn.setOnClickListener(new TagRelayClickListener(listener));
			}

			// The seek bar is disabled for every supplement, whether or not that supplement has
			// audio.
			SeekBar seekBar = (SeekBar) supplementView
					.findViewById(R.id.seekbar_detail_play_record_id);
			seekBar.setEnabled(false);
			seekBar.setClickable(false);

			// Each row is added at the end of the container, so display order follows list order.
			layoutSupplements.addView(supplementView);
		}
	}

	/**
	 * Binds the full question view. It has the same header, level, thumbnail, text and audio parts
	 * as the other binders, plus a supplements list rebuilt from the supplements argument on every
	 * bind, a grade and subject line, status text and a status image.
	 */
	public static View bindQuestionDetailView(View convertView, Context context, 
			QuestionItem item, ArrayList supplements, ResultCallback listener) {

		if (convertView == null) {

			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.detail_question_detail_item, null);
		}

		ImageView imgView = (ImageView) convertView.findViewById(R.id.imgview_questions_head_id);
		CommonUtils.loadAvatar(context, imgView, item.avatar);
		imgView.setTag(item.userId);
		imgView.setOnClickListener(new ItemCopyClickListener(listener, item));

		((TextView) convertView.findViewById(R.id.txtview_questions_nickname_id)).setText(item.username);
		String pubtime = CommonUtils.formatTimeAgo(item.time);
		((TextView) convertView.findViewById(R.id.txtview_questions_pubtime_id)).setText(pubtime);

		TextView txtview = (TextView) convertView.findViewById(R.id.txtview_questions_age_id);
		CommonUtils.setScoreText(txtview, item.age);
		txtview = (TextView) convertView.findViewById(R.id.txtview_questions_level_id);
	
		
		// Identity "t" gets the badge background with empty text, and other identities show "LV."
		// plus the level.
		if("t".equals(item.identity)){
			
			txtview.setText("");
			txtview.setBackgroundResource(R.drawable.rengzhengteacher);

			ImageView genderView = (ImageView) convertView.findViewById(R.id.imgview_questions_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}
			
		}else{
			
			txtview.setVisibility(View.VISIBLE);
			txtview.setText(new StringBuilder("LV.").append(String.valueOf(item.level)).toString());

			ImageView genderView = (ImageView) convertView
					.findViewById(R.id.imgview_questions_gender_id);
			if ("f".equals(item.gender)) {
				genderView.setBackgroundResource(R.drawable.img_female);
				txtview.setTextColor(0xFFFF7EC9);
			} else {
				genderView.setBackgroundResource(R.drawable.img_male);
				txtview.setTextColor(0xFF1298A8);
			}
			
		}
		
		
		((TextView) convertView.findViewById(R.id.txtview_questions_title_id)).setText(item.title);

		((RelativeLayout) convertView.findViewById(R.id.layout_questions_content_id)).setVisibility(View.VISIBLE);

		imgView = (ImageView) convertView.findViewById(R.id.imgview_questions_subject_id);
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.imgview_questions_subject_layout);
		
		if (TextUtils.isEmpty(item.thumbnail)) {

			imgView.setVisibility(View.GONE);
			rl.setVisibility(View.GONE);
		} else {

			imgView.setVisibility(View.VISIBLE);
			rl.setVisibility(View.VISIBLE);
			CommonUtils.loadImage(context, imgView, item.thumbnail);
			imgView.setTag(item.image);
			// Here the thumbnail tap goes to TagNotifyClickListener, with item.image on the tag.
			imgView.setOnClickListener(new TagNotifyClickListener(listener));
		}

		((TextView) convertView.findViewById(R.id.txtview_questions_subject_id)).setText(item.text);

		rl = (RelativeLayout) convertView.findViewById(R.id.layout_detail_play_record_id);
		if (TextUtils.isEmpty(item.audio)) {

			rl.setVisibility(View.GONE);
		} else {

			rl.setVisibility(View.VISIBLE);
			rl.setTag(item);
			ImageButton imgbBtn = (ImageButton) convertView.findViewById(R.id.imgbtn_detail_play_record_id);
			imgbBtn.setTag(rl);
			imgbBtn.setOnClickListener(new TagSelectClickListener(listener));

			SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seekbar_detail_play_record_id);
			seekBar.setEnabled(false);
			seekBar.setClickable(false);
		}

		final LinearLayout layoutSupplements = (LinearLayout) convertView.findViewById(R.id.layout_question_detail_supplements_id);
		// Clearing first keeps a recycled view from piling up rows. Without it, each bind would
		// append another full set of supplements after the old ones.
		layoutSupplements.removeAllViews();
		// A null or empty list hides the container. For example, size 0 gives GONE, and two
		// supplements give VISIBLE with two rows.
		if (supplements != null && supplements.size() > 0) {

			layoutSupplements.setVisibility(View.VISIBLE);
			addSupplements(layoutSupplements, context, supplements, listener);
		} else {

			layoutSupplements.setVisibility(View.GONE);
		}

		((RelativeLayout) convertView.findViewById(R.id.layout_questions_state_id)).setVisibility(View.VISIBLE);

		txtview = (TextView) convertView.findViewById(R.id.txtview_questions_grade_id);
		txtview.setText(CommonUtils.setGradeSubjectText(item.grade, item.subject, item.status, txtview));

		
		txtview = (TextView) convertView.findViewById(R.id.txtview_questions_status_id);
		txtview.setVisibility(View.VISIBLE);
		context.getResources();
		// setAnswerCount gets status and reward, and its returned text goes into the status view.
		txtview.setText(StatusTextHelper.setAnswerCount(txtview, item.status, item.reward));

		// for show negitive image
		imgView = (ImageView) convertView.findViewById(R.id.txtview_questions_imgs_id);
		imgView.setVisibility(View.VISIBLE);

		if (-1 == item.status) {
			imgView.setBackgroundResource(R.drawable.dadou);
		} else {
			imgView.setBackgroundResource(R.drawable.dadou02);
		}

		// As in the list binders, a reward of 1 or less hides the status image after it was made
		// visible above.
		if (item.reward <= 1) {
			imgView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
