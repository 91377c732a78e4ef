/*
 * Feeds a list widget with one header row followed by the rows of a list, all held in a single
 * data object whose type depends on the mode given at construction. In mode 1 that object is a
 * PageResult (detail header, then extras); in mode 2 it is an AnswerDetailData (question, then
 * replies). getCount and getItem share one position rule, where position 0 is the header and
 * position n is list entry n-1, and getView uses getItem to bind each row. Mode 1 rows are answer
 * cards with like, follow and adoption controls, and mode 2 rows are chat bubbles placed on the
 * asker or respondent side. Every clickable control gets a listener built around the same
 * ResultCallback, and the end listener is called whenever the last row is bound.
 */
package com.software.malataedu.homeworkdog.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

/**
 * Nothing is cached per row; every call reads the shared data object again, so changes to its
 * lists appear after notifyDataSetChanged.
 */
public final class DetailTalkAdapter extends BaseAdapter {
	/**
	 * Called from getView each time the row at the last position is bound, which can happen more
	 * than once for the same row as the list scrolls.
	 */
	public interface OnEndReachedListener {
		void onEndReached();
	}

	Context context = null;
	/**
	 * Cast to PageResult in mode 1 and to AnswerDetailData in mode 2; an object of another type
	 * for the chosen mode throws ClassCastException on the first getCount call.
	 */
	Object data = null;
	/**
	 * Only 1 and 2 select a layout; with any other value getCount reports a single row and getItem
	 * returns null.
	 */
	int mode = 1;
	/**
	 * Handed to every click listener the rows create, so all row actions reach this one callback.
	 */
	Callbacks.ResultCallback actionListener = null;
	/**
	 * May be null, in which case the end check at the bottom of getView does nothing.
	 */
	DetailTalkAdapter.OnEndReachedListener endListener = null;

	/**
	 * Stamped on views in mode 1 so a header view is never reused for an answer row, or the
	 * reverse.
	 */
	final String headerTag = "first";
	final String itemTag = "item";
	/**
	 * Stores the given references directly, so later changes to the data's lists are seen by the
	 * adapter.
	 */
	public DetailTalkAdapter(Context c, Object d, int type,
			Callbacks.ResultCallback listener,
			DetailTalkAdapter.OnEndReachedListener end) {
		context = c;
		data = d;
		mode = type;
		actionListener = listener;
		endListener = end;
	}
	@Override
	public int getCount() {
		// The row count is the list size plus one for the header: 3 extras in mode 1 give 4 rows.
		// With a null list, or in any mode other than 1 or 2, it stays 1 and only the header row
		// exists.
		int count = 1;
		if (1 == mode) {
			PageResult result = (PageResult) data;
			if (result.extras != null) {
				count = result.extras.size() + 1;
			} else {
				count = 1;
			}
		} else if (2 == mode) {
			AnswerDetailData result = (AnswerDetailData) data;
			if (result.replies != null) {
				count = result.replies.size() + 1;
			} else {
				count = 1;
			}
		}		
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if (1 == mode) {
			PageResult result = (PageResult) data;
			// Position 0 is the header, and position n reads list index n-1, so position 1 maps to
			// extras.get(0). A null list leaves the result null.
			if (0 == position) {
				object = result.detail;
			} else if (result.extras != null) {
				object = result.extras.get(position - 1);
			}
		} else if (2 == mode) {
			AnswerDetailData result = (AnswerDetailData) data;
			if (0 == position) {
				object = result.question;
			} else if (result.replies != null) {
				object = result.replies.get(position - 1);
			}
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not follow its entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Mode 1: PostItemBinder binds the header row, and every other row is inflated from
	    // detail_answers_item and bound here.
	    if (1 == mode) {
			QuestionItem item = (QuestionItem) getItem(position);
			PageResult wlist = (PageResult) data;
			if (0 == position) {
				// A recycled view tagged for the other row kind is dropped, so the binder receives
				// null instead of a view with the wrong layout.
				if (convertView != null) {
					if (!headerTag.equals(convertView.getTag())) {
						convertView = null;
					}
				}
				// The header binding also receives the page's items list and the shared callback;
				// the view it returns is then tagged as the header kind.
				convertView = PostItemBinder.bindQuestionDetailView(convertView, context, item, wlist.items, actionListener);
				
			    convertView.setTag(headerTag);
			} else {
			    // Same tag check for answer rows; a dropped or missing view is inflated just
			    // below.
			    if (convertView != null) {
					if (!itemTag.equals(convertView.getTag())) {
						convertView = null;
					}
				}
				// caina_id holds the detail's status and steers which adoption layout is chosen
				// further down; flag holds wlist.empty, which splits those layouts again.
				Context context_ = context;
				QuestionItem item_ = item;
				boolean flag = wlist.empty;
				Callbacks.ResultCallback listener = this.actionListener;
				int caina_id = wlist.detail.status;
		        if (convertView == null) { 
					LayoutInflater factory = LayoutInflater.from(context_);
					// Inflated with a null parent, so the root layout parameters from the XML are
					// not applied against the list.
					convertView = factory.inflate(R.layout.detail_answers_item, null);
		        }

				ImageView imgHead = (ImageView) convertView.findViewById(R.id.imgview_detail_head_id);
		        CommonUtils.loadHeadIcon(context_, imgHead, item_.avatar);
				// The avatar keeps the author's user id as its tag, and its click listener is
				// built with the callback and the whole item.
				imgHead.setTag(item_.userId);
				imgHead.setOnClickListener(new ItemCloneClickListener(listener, item_));
			
				TextView txtNickname = (TextView) convertView.findViewById(R.id.txtview_detail_nickname_id);
				txtNickname.setText(item_.username);
			
				TextView txtReplyCount = (TextView) convertView.findViewById(R.id.txtview_detail_replies_count_id);
				txtReplyCount.setText(String.valueOf(item_.repliesCount));

				TextView txtAge = (TextView) convertView.findViewById(R.id.txtview_detail_age_id);
				CommonUtils.setScoreText(txtAge, item_.age);
			
				TextView txtLevel = (TextView) convertView.findViewById(R.id.txtview_detail_level_id);
				ImageView renzheng = (ImageView) convertView.findViewById(R.id.txtview_detail_level_id_img);
				// An identity of "t" shows the badge image and hides the level text; any other
				// value, including null, shows the level as text, so level 3 becomes "LV.3".
				if ("t".equals(item_.identity)) {
					//如果是老师
					renzheng.setVisibility(View.VISIBLE);
					txtLevel.setVisibility(View.GONE);
					txtLevel.setText("");
					txtLevel.setBackgroundResource(R.drawable.rengzhengteacher);
					ImageView img = (ImageView) convertView.findViewById(R.id.imgview_detail_gender_id);
					// Gender "f" picks the female icon and a pink level colour; any other value,
					// null included, picks the male icon and a teal colour. The student branch
					// below repeats the same choice.
					if ("f".equals(item_.gender)){
						img.setBackgroundResource(R.drawable.img_female);
						txtLevel.setTextColor(0xFFFF7EC9);
					}else{
						img.setBackgroundResource(R.drawable.img_male);
						txtLevel.setTextColor(0xFF1298A8);
					}
				} else { //如果为学生
					renzheng.setVisibility(View.GONE);
					txtLevel.setVisibility(View.VISIBLE);
					// Removes any background a recycled view may still carry from the teacher
					// branch.
					txtLevel.setBackgroundDrawable(null);
					txtLevel.setText("LV." + String.valueOf(item_.level));
					ImageView img = (ImageView) convertView.findViewById(R.id.imgview_detail_gender_id);
					if ("f".equals(item_.gender)){
						img.setBackgroundResource(R.drawable.img_female);
						txtLevel.setTextColor(0xFFFF7EC9);
					}else{
						img.setBackgroundResource(R.drawable.img_male);
						txtLevel.setTextColor(0xFF1298A8);
					}
				}
				
			    TextView txtTitle = (TextView) convertView.findViewById(R.id.txtview_detail_title_id);
			    txtTitle.setText(item_.title);
				
				RelativeLayout imgview_assists_subject_layout = (RelativeLayout) convertView.findViewById(R.id.imgview_assists_subject_layout);
				ImageView imgSubject = (ImageView) convertView.findViewById(R.id.imgview_assists_subject_id);
				// With no thumbnail, both the image and its frame are hidden and no listener is
				// set. Otherwise the thumbnail is loaded, the tag holds item_.image, and the
				// listener is built with the callback and the item.
				if (TextUtils.isEmpty(item_.thumbnail)) {
					imgSubject.setVisibility(View.GONE);
					imgview_assists_subject_layout.setVisibility(View.GONE);
				} else {
					imgSubject.setVisibility(View.VISIBLE);
					imgview_assists_subject_layout.setVisibility(View.VISIBLE);
					CommonUtils.loadSubjectImage(context_, imgSubject, item_
							.thumbnail);
					imgSubject.setTag(item_.image);
					imgSubject.setOnClickListener(new ItemFieldClickListener(listener, item_));
				}
				
				TextView txt_detail_subject_id = (TextView)convertView.findViewById(R.id.txtview_detail_subject_id);
				txt_detail_subject_id.setText(item_.text);
				
				//增加语音题语音		    
				 RelativeLayout layout_detail_play_record_id= (RelativeLayout) convertView.findViewById(R.id.layout_detail_play_record_id);
			    
			    // Audio controls appear only when the item has an audio value. The layout's tag
			    // holds the item and the button's tag holds the layout, so a handler starting from
			    // the button can reach both; the seek bar is disabled so the user cannot drag it.
			    if (TextUtils.isEmpty(item_.audio)) {
			    	layout_detail_play_record_id.setVisibility(View.GONE);
			    }else {
                    layout_detail_play_record_id.setVisibility(View.VISIBLE);
                    layout_detail_play_record_id.setTag(item_);
                    ImageButton play_imgbtn = (ImageButton) convertView.findViewById(R.id.imgbtn_detail_play_record_id);
                    play_imgbtn.setTag(layout_detail_play_record_id);
                    play_imgbtn.setOnClickListener(new TagSubmitClickListener(listener));
                    SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seekbar_detail_play_record_id);
                    seekBar.setEnabled(false);
                    seekBar.setClickable(false);
                 }
			    
				TextView txtTime = (TextView) convertView.findViewById(R.id.txtview_detail_title_time);
				
				txtTime.setText(CommonUtils.formatTimeAgo(item_.time));
				
				LinearLayout statusLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_detail_status_id);
				// Two sets of status controls follow: one used when AppSettings.isCurrentUser
				// accepts the answer's user id, and another for all other answers. Only the second
				// binds the follow control and makes statusLayout visible.
				if (AppSettings.isCurrentUser(item_.userId)) //如果是该用户
				{
					Resources res = context_.getResources();
					
					LinearLayout zanLayout = (LinearLayout) convertView
							.findViewById(R.id.layout_detail_zan_id);
					String zan = null;
					int zan_img = 0;
					int zan_color = 0;
					// Both branches show the vote count; isPraised only changes the icon and the
					// colour resource.
					if (item_.isPraised) {
						zan = String.valueOf(item_.voteCount);
						zan_img = R.drawable.img_detail_zan_y;
						zan_color = R.color.zan_text_color;
					} else {
						zan = String.valueOf(item_.voteCount);
						zan_img = R.drawable.img_detail_zan_n;
						zan_color = R.color.invalid_text_color;
					}
					
					// setCompoundDrawables draws using the bounds already set on the drawable, so
					// they are set first: width from getMinimumWidth and height from
					// getIntrinsicHeight.
					Drawable zanImage = res.getDrawable(zan_img);
					zanImage.setBounds(0, 0, zanImage
							.getMinimumWidth(), zanImage
							.getIntrinsicHeight());

					TextView txtZan = (TextView) convertView
							.findViewById(R.id.txtview_detail_zan_id);
					txtZan.setCompoundDrawables(zanImage, null, null, null);
					txtZan.setText(zan);
					// The text view keeps the row position and the layout keeps the text view, so
					// a listener handed the layout can reach the position through two tags.
					txtZan.setTag(position);
					txtZan.setTextColor(res.getColor(zan_color));
					// This call runs after the resource colour above, so the fixed colour is the
					// one shown.
					txtZan.setTextColor(Color.parseColor("#729a22"));

					zanLayout.setTag(txtZan);
				
					zanLayout
							.setOnClickListener(new TagToggleClickListener(listener));
					LinearLayout layoutCaina = (LinearLayout) convertView
							.findViewById(R.id.layout_detail_caina_id);
					// With flag true and status -1, the adoption control is shown only for adopted
					// answers, and its label depends on adoptedByUser. Any other status falls
					// through to the else branch further down. No click listener is attached
					// anywhere in this branch.
					if (flag) {  //如果询问者过来
						Log.i("wj","是否解决问题");

						if (-1 == caina_id) {
							    if (item_.adopted) {
								layoutCaina.setVisibility(View.VISIBLE);
								Log.i("wj","用户采纳");
								int caina = 0;
								int caina_img = 0;
								int caina_color = 0;
								// adoptedByUser picks the selected label and otherwise the system
								// label; the icon and colour are the same in both cases.
								if (item_.adoptedByUser) {   //用户采纳
									Log.i("wj","用户采纳");
								  caina = R.string.detail_caina_select;
								} else {
									Log.i("wj","系統采纳");
								caina = R.string.detail_caina_system;
								}
								caina_img = R.drawable.img_detail_caina_select;
								caina_color = R.color.caina_text_color;

							Drawable webImage = res
									.getDrawable(caina_img);
							webImage.setBounds(0, 0, webImage
									.getMinimumWidth(), webImage
									.getIntrinsicHeight());

							TextView txtWeb = (TextView) convertView
									.findViewById(R.id.txtview_detail_caina_id);
							txtWeb.setCompoundDrawables(webImage, null,
									null, null);
							txtWeb.setText(caina);
							txtWeb.setTag(position);
							txtWeb.setTextColor(res
									.getColor(caina_color));

							layoutCaina.setTag(txtWeb);
						} else {
							// The layout is hidden without binding its text view, so the text view
							// keeps whatever a recycled row last put there.
							layoutCaina.setVisibility(View.GONE);
							
						}
							
						} else { //已经被采纳，不能在被采纳
							// When something is already adopted, the layout is made visible and
							// its label and icon are bound in the normal style.
							layoutCaina.setVisibility(View.VISIBLE);
							Drawable normalImage = res
									.getDrawable(R.drawable.img_detail_caina_normal);
							normalImage.setBounds(0, 0, normalImage
									.getMinimumWidth(), normalImage
									.getIntrinsicHeight());
							TextView txtNormal = (TextView) convertView
									.findViewById(R.id.txtview_detail_caina_id);
							txtNormal.setCompoundDrawables(normalImage, null,
									null, null);
							txtNormal.setText(R.string.detail_caina_normal);
							txtNormal.setTag(position);
							txtNormal.setTextColor(res
									.getColor(R.color.invalid_text_color));
							layoutCaina.setTag(txtNormal);
						}
						
					} else {
						// With flag false, the control is shown only when the status is -1 and the
						// answer is adopted. It then always carries the selected label, without
						// the system variant used in the other branches.
						if (-1 == caina_id) {
							if (item_.adopted) {
								layoutCaina.setVisibility(View.VISIBLE);

								int caina = R.string.detail_caina_select;
								int caina_img = 0;
								int caina_color = 0;
								caina_img = R.drawable.img_detail_caina_select;
								caina_color = R.color.caina_text_color;
				
								Drawable clearImage = res
									.getDrawable(caina_img);
								clearImage.setBounds(0, 0, clearImage
										.getMinimumWidth(), clearImage
										.getIntrinsicHeight());

								TextView txtClear = (TextView) convertView
										.findViewById(R.id.txtview_detail_caina_id);
								txtClear.setCompoundDrawables(clearImage, null,
										null, null);
								txtClear.setText(caina);
								txtClear.setTag(position);
								txtClear.setTextColor(res
										.getColor(caina_color));

								layoutCaina.setTag(txtClear);
						} else {
							layoutCaina.setVisibility(View.GONE);
							
						}
							
						} else {
							layoutCaina.setVisibility(View.GONE);
						}
				    }
			    } else {
					statusLayout.setVisibility(View.VISIBLE);
					Resources res = context_.getResources();
					// 设置关注的状态以及文字
					LinearLayout guanzhuLayout = (LinearLayout) convertView
							.findViewById(R.id.layout_detail_guanzhu_id);

					String guanzhu = null;
					int guanzhu_img = 0;
					int guanzhu_color = 0;
					// The follow control shows whether the viewer follows the answer's author.
					if (item_.isFollowing) {
						guanzhu = res.getString(R.string.cancel_follower);
						guanzhu_img = R.drawable.img_detail_guanzhu_select;
						guanzhu_color = R.color.guanzhu_text_color;
					} else {
						guanzhu = res.getString(R.string.enter_follower);
						guanzhu_img = R.drawable.img_detail_guanzhu_normal;
						guanzhu_color = R.color.invalid_text_color;
					}
					
					Drawable guanzhuImage = res.getDrawable(guanzhu_img);
					guanzhuImage.setBounds(0, 0, guanzhuImage
							.getMinimumWidth(), guanzhuImage
							.getIntrinsicHeight());

					TextView txtGuanzhu = (TextView) convertView
							.findViewById(R.id.txtview_detail_guanzhu_id);
					txtGuanzhu.setCompoundDrawables(guanzhuImage, null, null,
							null);
					txtGuanzhu.setText(guanzhu);
					// Same chain as the like control: the text view holds the position and the
					// follow layout holds the text view, and the click goes to
					// TagCommitClickListener.
					txtGuanzhu.setTag(position);
					txtGuanzhu.setTextColor(res.getColor(guanzhu_color));

					guanzhuLayout.setTag(txtGuanzhu);
					guanzhuLayout
							.setOnClickListener(new TagCommitClickListener(listener));
					LinearLayout layout_caina_id = (LinearLayout) convertView
							.findViewById(R.id.layout_detail_caina_id);
					int caina = 0;
					Log.i("wj",flag+"isAsker>>>>>>>>");
					// With flag true, the control is always bound and clickable, and its look
					// follows adopted and the status. Adopted with status -1 gives the selected or
					// system label, adopted with any other status gives the normal label, not
					// adopted with status -1 hides it, and not adopted with another status shows
					// the normal label. For example, adopted false with status -1 still binds the
					// text and listener while the layout stays hidden.
					if (flag) {
						layout_caina_id.setVisibility(View.VISIBLE);
						
						int caina_img = 0;
						int caina_color = 0;
						if (item_.adopted) {   //如果可以采纳
							if (-1 == caina_id) {
								if (item_.adoptedByUser) {
								caina = R.string.detail_caina_select;
							    } else {
								caina = R.string.detail_caina_system;
							    }
								caina_img = R.drawable.img_detail_caina_select;
								caina_color = R.color.caina_text_color;
							} else {
								caina = R.string.detail_caina_normal;
								caina_img = R.drawable.img_detail_caina_normal;
								caina_color = R.color.invalid_text_color;
							}
						} else {   //如果不能采纳
							if (-1 == caina_id) {
								layout_caina_id.setVisibility(View.GONE);
							} else {
								layout_caina_id.setVisibility(View.VISIBLE);
							}
							caina = R.string.detail_caina_normal;
							caina_img = R.drawable.img_detail_caina_normal;
							caina_color = R.color.invalid_text_color;
						}
						Drawable picture = res.getDrawable(caina_img);
						picture.setBounds(0, 0, picture.getMinimumWidth(),
								picture.getIntrinsicHeight());

						TextView txtCaina = (TextView) convertView
								.findViewById(R.id.txtview_detail_caina_id);
						txtCaina.setCompoundDrawables(picture, null, null, null);
						txtCaina.setText(caina);
						txtCaina.setTag(position);
						txtCaina.setTextColor(res.getColor(caina_color));

						layout_caina_id.setTag(txtCaina);
						layout_caina_id
								.setOnClickListener(new TagClickListener(
										listener));
					} else {   //一般用户
						// With flag false, the control is shown only for adopted answers when the
						// status is -1, using the selected or system label, and no listener is
						// set. Every other case hides it.
						if (item_.adopted) {
							if (-1 == caina_id) {
								layout_caina_id
										.setVisibility(View.VISIBLE);
								int caina1 = 0;
								int caina_img1 = 0;
								int caina_color1 = 0;
								if (item_.adoptedByUser) {
									caina1 = R.string.detail_caina_select;
							    } else {
								caina1 = R.string.detail_caina_system;
							    }
								caina_img1 = R.drawable.img_detail_caina_select;
								caina_color1 = R.color.caina_text_color;
                                    
								Drawable picture = res.getDrawable(caina_img1);
								picture.setBounds(0, 0, picture.getMinimumWidth(),
								picture.getIntrinsicHeight());

								TextView txtCaina = (TextView) convertView
								.findViewById(R.id.txtview_detail_caina_id);
								txtCaina.setCompoundDrawables(picture, null,
								null, null);
								txtCaina.setText(caina1);
								txtCaina.setTag(position);
								txtCaina.setTextColor(res.getColor(caina_color1));

								layout_caina_id.setTag(txtCaina);
							} else {
								layout_caina_id.setVisibility(View.GONE);
							}
						} else {
							layout_caina_id.setVisibility(View.GONE);
						}
					}
					LinearLayout zanLayout = (LinearLayout) convertView
							.findViewById(R.id.layout_detail_zan_id);
					String zan = null;
					int zan_img = 0;
					int zan_color = 0;
					if (item_.isPraised) {
						zan = String.valueOf(item_.voteCount);
						zan_img = R.drawable.img_detail_zan_y;
						zan_color = R.color.zan_text_color;
					} else {
						
						zan = String.valueOf(item_.voteCount);
						zan_img = R.drawable.img_detail_zan_n;
						zan_color = R.color.invalid_text_color;
					}

					Drawable zanImage = res.getDrawable(zan_img);
					zanImage.setBounds(0, 0, zanImage.getMinimumWidth(),
							zanImage.getIntrinsicHeight());

					TextView txtZan = (TextView) convertView
							.findViewById(R.id.txtview_detail_zan_id);
					txtZan.setCompoundDrawables(zanImage, null, null, null);
					txtZan.setText(zan);
					txtZan.setTag(position);
					txtZan.setTextColor(res.getColor(zan_color));
					// As in the other branch, the fixed colour set last overrides the resource
					// colour.
					txtZan.setTextColor(Color.parseColor("#729a22"));

					zanLayout.setTag(txtZan);
					zanLayout.setOnClickListener(new TagDelegateClickListener(
							listener));
			    }
				// Marks the view as an answer row so the header path discards it on reuse.
				convertView.setTag(itemTag);
			}
			
	    } else if (2 == mode) {
			
			// Mode 2: the single talk_item layout serves every row and carries no kind tag,
			// because both sides of the conversation live in it and are switched by visibility.
			AnswerDetailData daec = (AnswerDetailData) data;
			Object content = getItem(position);
			Context context_ = context;
			Callbacks.ResultCallback listener = actionListener;
			if (convertView == null) { 
				LayoutInflater factory = LayoutInflater.from(context_);
				convertView = factory.inflate(R.layout.talk_item, null);
			}
			
			String ques_sender_time = null;
			String ques_sender_content = null;
			String ques_sender_picUrl = null;
			String ques_sender_tag=null;
            String ques_sender_audioUrl=null;
			boolean isquestioner = false; 
			// A StatusTextHelper row always counts as the asker's, and a ProfileDetail row decides
			// by fromAsker. Any other content, including null, leaves every field null and falls
			// to the respondent side.
			if (content instanceof StatusTextHelper) {
				
				StatusTextHelper ee = (StatusTextHelper) content;
				ques_sender_time = ee.time;
				ques_sender_content = ee.text;
				ques_sender_tag=ee.image;
				ques_sender_picUrl = ee.thumbnail;
                ques_sender_audioUrl=ee.audio;
				isquestioner = true;
			} else if (content instanceof ProfileDetail) {
				
				ProfileDetail ce = (ProfileDetail) content;
				ques_sender_time = ce.time;
				isquestioner = ce.fromAsker;
				ques_sender_content = ce.text;
				ques_sender_tag=ce.image;
				ques_sender_picUrl = ce.thumbnail;
				ques_sender_audioUrl=ce.audio;
			}
			ImageView img = null;
			String name = null;
			String headurl = null;
			int clienUid = 0;
			int color_txt=R.color.setting_text_color;
			int bgImgId=0;
			
			// The asker side shows the asker avatar, name and time views and hides the answer
			// ones, and the respondent side does the reverse. Both branches set the same six
			// views, so a recycled bubble from the other side is switched fully. Each side also
			// picks its cover image, text colour and bubble background.
			if (isquestioner) {   //如果是询问者
				ImageView answer = (ImageView) convertView
						.findViewById(R.id.imgview_talk_answer_id);
				answer.setVisibility(View.GONE);
				img = (ImageView) convertView.findViewById(R.id.imgview_talk_asker_id);
				img.setVisibility(View.VISIBLE);
				// The same user id is set on this avatar again below, after the icon is loaded.
				img.setTag(daec.asker.userId);
				TextView answertv = (TextView) convertView
						.findViewById(R.id.txtview_talk_answer_name_id);
				answertv.setVisibility(View.GONE);
				TextView askertv = (TextView) convertView
						.findViewById(R.id.txtview_talk_asker_name_id);
				askertv.setVisibility(View.VISIBLE);
				TextView answertime = (TextView) convertView
						.findViewById(R.id.txtview_talk_time_id2);
				answertime.setVisibility(View.GONE);
				TextView askertime = (TextView) convertView
						.findViewById(R.id.txtview_talk_time_id);
				askertime.setVisibility(View.VISIBLE);
				name = daec.asker.username;
				headurl = daec.asker.avatar;
				clienUid = daec.asker.userId;
				ImageView img1=(ImageView)convertView.findViewById(R.id.imageview_talk_cover);
				img1.setBackgroundResource(R.drawable.subjct_img_cover);
				color_txt=R.color.setting_text_color;
				bgImgId= R.drawable.img_talk_other_bg;
			} else {    //如果是回答者
				img = (ImageView) convertView.findViewById(R.id.imgview_talk_asker_id);
				img.setVisibility(View.GONE);
				img = (ImageView) convertView.findViewById(R.id.imgview_talk_answer_id);
				img.setVisibility(View.VISIBLE);
				img.setTag(daec.respondent.userId);
				TextView asker = (TextView) convertView
						.findViewById(R.id.txtview_talk_asker_name_id);
				asker.setVisibility(View.GONE);
				TextView answer = (TextView) convertView
						.findViewById(R.id.txtview_talk_answer_name_id);
				answer.setVisibility(View.VISIBLE);
				TextView answertime = (TextView) convertView
						.findViewById(R.id.txtview_talk_time_id2);
				answertime.setVisibility(View.VISIBLE);
				TextView askertime = (TextView) convertView
						.findViewById(R.id.txtview_talk_time_id);
				askertime.setVisibility(View.GONE);
				name = daec.respondent.username;
				headurl = daec.respondent.avatar;
			    clienUid = daec.respondent.userId;
				ImageView img2=(ImageView)convertView.findViewById(R.id.imageview_talk_cover);
				img2.setBackgroundResource(R.drawable.subject_imgcover_blue);
				color_txt=R.color.white;
				bgImgId=R.drawable.img_talk_myself_bg;
			}
			//设置背景
			LinearLayout layout_talk_bg=(LinearLayout)convertView.findViewById(R.id.layout_talk_content_id);
			layout_talk_bg.setBackgroundResource(bgImgId);
			// txtview_talk_time_id receives the name here, but it is overwritten with the
			// formatted time a few lines below, so it ends up showing the time.
			TextView txtName = (TextView) convertView.findViewById(R.id.txtview_talk_time_id);
			txtName.setText(name);

			CommonUtils.loadHeadIcon(context_, img, headurl);
			img.setTag(clienUid);
			// ProfileClickListener is built with the callback, the side flag and the whole
			// AnswerDetailData.
			img
			.setOnClickListener(new ProfileClickListener(
							listener, isquestioner,daec));

			RelativeLayout ques_sender_layout=(RelativeLayout)convertView.findViewById(R.id.imgview_questions_subject_layout);
			ImageView questioner_picture = (ImageView) convertView
					.findViewById(R.id.imgview_talk_content_id);
			// A picture is shown only when a thumbnail is present; its tag holds the image value
			// for the TagClickListener.
			if(!TextUtils.isEmpty(ques_sender_picUrl)){
				ques_sender_layout.setVisibility(View.VISIBLE);
				questioner_picture.setVisibility(View.VISIBLE);
				CommonUtils.loadSubjectImage(context_, questioner_picture, ques_sender_picUrl);
				questioner_picture.setTag(ques_sender_tag);
				questioner_picture.setOnClickListener(new TagClickListener(listener));
			}else{
				ques_sender_layout.setVisibility(View.GONE);
				questioner_picture.setVisibility(View.GONE);
			}
			// When the content is empty, the text view is cleared, so a recycled row does not keep
			// the previous row's text.
			if (TextUtils.isEmpty(ques_sender_content)== false){
				TextView questioner_content = (TextView) convertView
						.findViewById(R.id.txtview_talk_content_id);
				questioner_content.setText(ques_sender_content);
				questioner_content.setTextColor(context_.getResources().getColor(color_txt));
			} else {
				((TextView) convertView.findViewById(R.id.txtview_talk_content_id)).setText("");
			}
			// Both time views get the same time, and both name views get the same name; only the
			// pair visible for the current side is seen.
			TextView questioner_time = (TextView) convertView
					.findViewById(R.id.txtview_talk_time_id);
			questioner_time.setText(CommonUtils
					.formatTimeAgo(ques_sender_time));
			
			TextView questioner_time2 = (TextView) convertView
				.findViewById(R.id.txtview_talk_time_id2);
		     questioner_time2.setText(CommonUtils
				.formatTimeAgo(ques_sender_time));
		     
		     TextView answer_name=(TextView) convertView
		     .findViewById(R.id.txtview_talk_answer_name_id);
		     answer_name.setText(name);
		     TextView asker_name=(TextView) convertView
		     .findViewById(R.id.txtview_talk_asker_name_id);
		     asker_name.setText(name);
		     //增加语音题语音		    
			 RelativeLayout layout_detail_play_record_id= (RelativeLayout) convertView.findViewById(R.id.layout_detail_play_record_id);
		    
		    // Same audio wiring as in mode 1, except that the layout's tag holds the row's content
		    // object, which may be a StatusTextHelper or a ProfileDetail.
		    if (TextUtils.isEmpty(ques_sender_audioUrl)) {
		    	layout_detail_play_record_id.setVisibility(View.GONE);
		    }else {
                layout_detail_play_record_id.setVisibility(View.VISIBLE);
                layout_detail_play_record_id.setTag(content);
                ImageButton play_imgbtn = (ImageButton) convertView.findViewById(R.id.imgbtn_detail_play_record_id);
                play_imgbtn.setTag(layout_detail_play_record_id);
                play_imgbtn.setOnClickListener(new TagSubmitClickListener(listener));
                SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seekbar_detail_play_record_id);
                seekBar.setEnabled(false);
                seekBar.setClickable(false);
             }
		}
		 // Fires when the row at the last position is bound: with a count of 5, position 4 gives 5
		 // <= 5 and the listener is called, while position 3 does not. It runs on every such bind,
		 // not only the first.
		 if ((getCount() <= position + 1) && (endListener != null)) {
    			endListener.onEndReached();
    		}
		return convertView;
	}
}
