/*
 * Shows a question's picture and lets the user answer it, or add a supplement to it, with text, a
 * cropped photo and a voice recording. onCreate either displays a bitmap already held in
 * CommonUtils or loads one from the given path behind a loading dialog, then requests the
 * question's answers. showSendPanel, addMyAnswer, resetInput and the send branch of onClick all
 * read questionData, so it must be set before any of them run. A photo moves through
 * onActivityResult from picker to crop to the camera button, and closeWithResult sends the item
 * position, change flags and answer count back to the caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malataedu.photoviewlibrary.PhotoView;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.common.PageResult;
import com.software.malataedu.homeworkdog.common.ProfileDetail;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;
import java.util.ArrayList;

public class PreviewBitmapForQuestionActivity extends Activity implements OnClickListener
{
	/**
	 * Application context used for toasts, bitmap loading and animation loading; dialogs and
	 * popups are given the activity itself instead.
	 */
	Context					context			= null;
	PhotoView				photoView		= null;
	RelativeLayout			loadingLayout	= null;
	/**
	 * Filled from the thumbnail extra through CommonUtils.loadSubjectImage in onCreate.
	 */
	ImageView thumbnailView=null;
	/**
	 * Swapped with loadingLayout by setLoadingVisible, so exactly one of the two is visible at a
	 * time.
	 */
	LinearLayout displayLayout=null;
	/**
	 * The whole inflated screen; playAnimation runs the fade transitions on it.
	 */
	View					rootView		= null;
	LayoutInflater			inflater		= null;
	TextView				titleView		= null;
	/**
	 * Created only in onCreate when an image path is given; dismissLoadingDialog dismisses it and
	 * sets the field back to null.
	 */
	LoadingDialog			loadingDialog	= null;
	
	/* 缩略图的URL */
	String					thumbnailUrl	= "";
	/* 问题的ID */
	int						questionId		= -1;
	/* 问题在列表中的位置 */
	int						itemPosition	= -1;
	/* 问题的类型 */
	int						questionType	= 0;
	/* 当前是第几页 */
	int						pageIndex		= 0;
	/* 总页数 */
	int						pageCount		= 0;
	/* 是否采纳了回答 */
	boolean					adoptChanged	= false;
	/* 是否取消了问题 */
	boolean					cancelChanged	= false;
	/* 是否需要获取回复信息 */
	boolean					sendEnabled		= true;
	/* 返回的问题信息 */
	PageResult		questionData	= null;
	
	ImageButton				cameraButton	= null;
	ImageButton				recordButton	= null;
	/**
	 * Photo attached to the next answer. It is recycled when a new crop replaces it, when the
	 * preview deletes it, and when the screen closes.
	 */
	Bitmap					cameraBitmap	= null;
	Button					sendButton		= null;
	EditText				answerEdit		= null;
	/**
	 * hasPhoto and hasRecord decide whether the camera and record buttons open a preview or start
	 * a new capture, and whether an empty text may still be sent.
	 */
	boolean					hasPhoto		= false;
	boolean					hasRecord		= false;
	/**
	 * A send only attaches this audio file when hasRecord is set and the path is non-empty.
	 */
	String					recordPath		= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = getApplicationContext();
		inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.activity_preview_bitmap_for_answer, null);
		setContentView(rootView);

		loadingLayout = (RelativeLayout)findViewById(R.id.layout_preview_loading_id);
		thumbnailView=(ImageView) findViewById(R.id.iv_thumbnail);
		displayLayout=(LinearLayout) findViewById(R.id.layout_preview_display_id);
		photoView = (PhotoView)findViewById(R.id.photoview_preview_bitmap_id);

		
		Intent intent = getIntent();
		boolean canDelete = intent.getBooleanExtra("can_delete", false);
		// Echoed back as the item extra in closeWithResult so the caller can find its row; -1 when
		// the extra is absent.
		itemPosition = intent.getIntExtra("item", -1);
		String strImagePath = intent.getStringExtra("image_url");
		// Defaults to 0, not -1, when the extra is missing, so the answers request below still
		// runs in that case.
		questionId = intent.getIntExtra("mQuestionId", 0);
		thumbnailUrl = intent.getStringExtra("thumbnail");
		
		CommonUtils.loadSubjectImage(this, thumbnailView, thumbnailUrl);
		titleView=(TextView) findViewById(R.id.layout_preview_title);
		

		// No path means the caller has already put the bitmap in CommonUtils, so it is shown at
		// once with no loading state.
		if (TextUtils.isEmpty(strImagePath))
		{
			Bitmap bmp = CommonUtils.getPreviewBitmap();
			photoView.setBackgroundColor(Color.BLACK);
			photoView.setBackgroundResource(0);
			photoView.setImageBitmap(bmp);
			setLoadingVisible(false);
		}
		else
		{
			// With a path, the display stays hidden behind the loading layout and a dialog while
			// the bitmap loads through PreviewBitmapForQuestionLoadCallback. Touching outside the
			// dialog leaves it up, but the back key can cancel it.
			setLoadingVisible(true);
			if (null != PreviewBitmapForQuestionActivity.this)
			{
				if (null == loadingDialog)
				{
					loadingDialog = new LoadingDialog(PreviewBitmapForQuestionActivity.this);
					loadingDialog.setDefaultMessage();
					loadingDialog.show();
				}
				if (null != loadingDialog)
				{
					loadingDialog.setCanceledOnTouchOutside(false);
					loadingDialog.setCancelable(true);
				}
				// Key events while the dialog is up go to PreviewKeyListener, which is given this
				// activity.
				loadingDialog.setOnKeyListener(new PreviewKeyListener(PreviewBitmapForQuestionActivity.this));
			}

			CommonUtils.loadBitmap(context, strImagePath, new PreviewBitmapForQuestionLoadCallback(this));
		}
		ImageButton backBtn = (ImageButton)findViewById(R.id.imgbtn_preview_back_id);
		backBtn.setOnClickListener(this);
		
		ImageButton rotateLeftBtn = (ImageButton)findViewById(R.id.imgbtn_preview_rotate_left_id);
		rotateLeftBtn.setOnClickListener(this);
		
		ImageButton rotateRightBtn = (ImageButton)findViewById(R.id.imgbtn_preview_rotate_right_id);
		rotateRightBtn.setOnClickListener(this);
		
		ImageButton deleteBtn = (ImageButton)findViewById(R.id.imgbtn_preview_delete_id);
		// The delete button is shown and wired only when the caller passes can_delete.
		if (canDelete)
		{
			deleteBtn.setVisibility(View.VISIBLE);
			deleteBtn.setOnClickListener(this);
		}
		else
		{
			deleteBtn.setVisibility(View.GONE);
		}
		
		// 获取当前问题的回复信息
		if (sendEnabled && -1 != questionId)
		{
			// For type 0 the request shows HomeworkApi's own loading indicator; any other type
			// shows a toast instead.
			if (0 == questionType)
			{
				HomeworkApi.setShowLoading(true);
			}
			else
			{
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToast(context, R.string.data_loading_text);
			}
			// The answers come back through PreviewBitmapForQuestionDataCallback, which is given
			// this activity.
			HomeworkApi.getQuestionAnswers(this, questionType, questionId, new PreviewBitmapForQuestionDataCallback(this));
		}
	}
	
	/**
	 * 显示回答或补充问题的输入面板
	 */
	void showSendPanel()
	{
		// Setup runs once: cameraButton stays non-null after the first call, so later calls do
		// nothing. Needs questionData and its detail to be set.
		if (null == cameraButton)
		{
			((RelativeLayout)findViewById(R.id.layout_my_xxxx_superaddition_id)).setVisibility(View.VISIBLE);
			cameraButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_camera_id);
			cameraButton.setOnClickListener(this);
			recordButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_record_id);
			// Recording is offered only when the question's detail allows voice answers; otherwise
			// the button is disabled and gets no listener.
			if (questionData.detail.voiceAnswer)
			{
				recordButton.setEnabled(true);
				recordButton.setOnClickListener(this);
			}
			else
			{
				recordButton.setEnabled(false);
				recordButton.setBackgroundResource(R.drawable.btn_record_disable);
			}
			sendButton = (Button)findViewById(R.id.btn_my_xxxx_send_id);
			sendButton.setOnClickListener(this);
			answerEdit = (EditText)findViewById(R.id.edtview_my_xxxx_superaddition_id);
			// When questionData.empty is set, the text typed here becomes a supplement to the
			// question rather than an answer; the send handler branches on the same flag.
			if (questionData.empty)
			{
				answerEdit.setHint(R.string.change_question_hint);
			}
			else
			{
				answerEdit.setHint(R.string.answer_question_hint);
			}
		}
	}
	
	/**
	 * 隐藏加载中布局
	 */
	void hideLoading()
	{
		setLoadingVisible(false);
	}
	
	/**
	 * 设置是否显示加载中布局
	 * @param visible 是否显示的标志
	 */
	private void setLoadingVisible(boolean visible)
	{
		// The loading and display layouts are always toggled together, so exactly one of them is
		// visible.
		if (false == visible)
		{
			loadingLayout.setVisibility(View.GONE);
			displayLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			loadingLayout.setVisibility(View.VISIBLE);
			displayLayout.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void finish()
	{
		super.finish();
		// Every close path, including the back button through closeWithResult, hides the keyboard
		// and plays the left-in, right-out slide.
		hideKeyboard();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**
	 * 隐藏输入面板
	 */
	final void hideKeyboard()
	{
		// 先隐藏键盘
		InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		// answerEdit stays null until showSendPanel has run, and in that case nothing is hidden.
		if (null != inputMethodManager && null != answerEdit)
		{
			inputMethodManager.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
		}
	}
	
	private void closeWithResult()
	{
		// The attached photo is freed before closing, so a photo that was never sent is discarded.
		if( cameraBitmap != null && cameraBitmap.isRecycled() == false ){
			cameraBitmap.recycle();
			cameraBitmap = null;
        }
		
		// Without loaded question data no result is set, and the caller receives the activity's
		// default RESULT_CANCELED.
		if (null != questionData)
		{
			Intent data = new Intent();
			data.putExtra("item", itemPosition);
			data.putExtra("cancel_changed", cancelChanged);
			data.putExtra("adopt_changed", adoptChanged);
			// The caller receives the answer count after any local additions made by addMyAnswer;
			// a null extras list counts as no answers.
			data.putExtra("number_changed", null == questionData.extras ? 0 : questionData.extras.size());
			setResult(RESULT_OK, data);
		}
		finish();
	}
	
	@Override
	public void onClick(View view)
	{
		// Rapid repeat taps are dropped before any button is handled.
		if (CommonUtils.isDoubleClick())
		{
			return;
		}
		switch (view.getId())
		{
			case R.id.imgbtn_preview_back_id:
			{
				closeWithResult();
			}
			break;
			case R.id.imgbtn_my_xxxx_camera_id:
			{
				// 隐藏输入面板
				hideKeyboard();
				
				// 判断是拍照还是显示图片
				if (hasPhoto)
				{
					// The preview shows cameraBitmap, which stays on the button and is sent unless
					// the preview deletes it.
					CommonUtils.setPreviewBitmap(cameraBitmap);
					Intent intent = new Intent();
					intent.putExtra("can_delete", true);
					intent.setClass(context, PreviewBitmapActivity.class);
					// Request 0x5000 (20480) returns in onActivityResult, where an is_delete flag
					// removes the photo.
					startActivityForResult(intent, 0x5000);
				}
				else
				{
					// 播放动画来过渡
					playAnimation(R.anim.alpha);
					// The popup object is not kept; the user's choice reaches this activity
					// through PreviewBitmapForQuestionPickerListener.
					PhotoTypePopup typePopup = new PhotoTypePopup(PreviewBitmapForQuestionActivity.this, new PreviewBitmapForQuestionPickerListener(this));
				}
			}
			break;
			case R.id.imgbtn_my_xxxx_record_id:
			{
				// 判断是录音还是播放
				if (hasRecord)
				{
					// 播放动画来过渡
					playAnimation(R.anim.alpha);
					// When a recording exists, PlayRecordPopup gets recordPath and
					// PreviewBitmapForQuestionRecordListener; otherwise RecordPopup opens with
					// PreviewBitmapForQuestionVoiceListener.
					PlayRecordPopup dialog = new PlayRecordPopup(PreviewBitmapForQuestionActivity.this, recordPath, new PreviewBitmapForQuestionRecordListener(this));
				}
				else
				{
					// 播放动画来过渡
					playAnimation(R.anim.alpha);
					RecordPopup dialog = new RecordPopup(PreviewBitmapForQuestionActivity.this, new PreviewBitmapForQuestionVoiceListener(this));
				}
			}
			break;
			case R.id.btn_my_xxxx_send_id:
			{
				EventTracker.onEvent(this, EventTracker.EVENT_SEND_ANSWER);
				// Visitors are sent to the login prompt, and nothing is posted.
				if (AppSettings.isVisitor())
				{
					CommonUtils.showLoginRequired(this);
				}
				else
				{
					String content = answerEdit.getText().toString();
					// 补充问题最多三个
					if (questionData.empty && null != questionData.items && 3 <= questionData.items.size())
					{
						// A supplement is refused once three items exist. When items.size() is 3,
						// this toast shows and no request is made; answers have no such cap.
						CommonUtils.showToast(context, R.string.change_question_count_max);
					}
					else if (TextUtils.isEmpty(content) && false == hasPhoto && false == hasRecord)
					{
						// The text may be empty only when a photo or a recording is attached.
						CommonUtils.showToast(context, R.string.input_content_is_empty);
					}
					else
					{
						File photoFile = null;
						if (hasPhoto)
						{
							// The photo is written to a file for upload. If saving returns an
							// empty path, the request goes out without a photo.
							String photoPath = ImageHelper.saveResultBitmap(cameraBitmap);
							if (!TextUtils.isEmpty(photoPath))
							{
								photoFile = new File(photoPath);
							}
						}
						
						File recordFile = null;
						if (hasRecord && !TextUtils.isEmpty(recordPath))
						{
							recordFile = new File(recordPath);
						}
						
						// Both requests below show HomeworkApi's loading indicator, whatever
						// question type the first fetch used.
						HomeworkApi.setShowLoading(true);
						if (questionData.empty)
						{
							// A supplement that has only a photo or audio is sent with a fixed
							// text resource in place of the empty content.
							String changeContent = null;
							if(TextUtils.isEmpty(content)){
								changeContent = getResources().getString(R.string.change_question_text);
							}else{
								changeContent = content;
							}
							HomeworkApi.addSupplement(this, questionId, changeContent, photoFile, recordFile, new PreviewBitmapForQuestionChangeCallback(this));
						}
						else
						{
							// In the same way, an answer with no text uses the default answer text
							// resource.
							String answerContent = null;
							if(TextUtils.isEmpty(content)){
								answerContent = getResources().getString(R.string.answer_question_text);
							}else{
								answerContent = content;
							}
							HomeworkApi.answerQuestion(this, questionId, answerContent, photoFile, recordFile, new PreviewBitmapForQuestionAnswerCallback(this));
						}
					}
				}
			}
			break;
			case R.id.imgbtn_preview_rotate_left_id:
			{
				photoView.a(-90.0F);
			}
			break;
			case R.id.imgbtn_preview_rotate_right_id:
			{
				photoView.a(90.0F);
			}
			break;
			case R.id.imgbtn_preview_delete_id:
			{
				closeWithResult();
			}
			break;
		}
	}
	
	/**
	 * 把当前用户的回答加入回答列表，已回答过时只更新回复
	 * @param result 回答提交后的返回信息
	 */
	void addMyAnswer(ProfileDetail result)
	{
		// currentUser must be set, because its userId is read without a check. The answer list is
		// created on first use, so extras is never left null here.
		UserInfo user = AppSettings.currentUser;
		if (null == questionData.extras)
		{
			questionData.extras = new ArrayList<>();
		}
		int size = questionData.extras.size();
		int i;
		// Looks for an earlier answer by the same user. A match only refreshes repliesCount and
		// leaves the loop with i below size.
		for (i = 0; i < size; i++)
		{
			QuestionItem answer = (QuestionItem)questionData.extras.get(i);
			if (user.userId == answer.userId)
			{
				answer.repliesCount = result.repliesCount;
				break;
			}
		}
		// i reaches size only when no match broke the loop. Example: with 3 answers from other
		// users, i ends at 3, a new item is appended, and closeWithResult reports number_changed
		// as 4.
		if (size <= i)
		{
			// The new entry combines profile fields from the current user with the id, text, media
			// and time from the server result.
			QuestionItem answer = new QuestionItem();
			answer.username = user.username;
			answer.userId = user.userId;
			answer.avatarUrl = user.avatarUrl;
			answer.avatar = user.avatar;
			answer.gender = user.gender;
			answer.age = user.age;
			answer.level = user.level;
			answer.id = result.id;
			answer.text = result.text;
			answer.image = result.image;
			answer.audio = result.audio;
			answer.thumbnail = result.thumbnail;
			answer.time = result.time;
			answer.identity = user.identity;
			answer.repliesCount = result.repliesCount;
			questionData.extras.add(answer);
		}
	}
	
	/**
	 * 发送后清空输入内容
	 */
	void resetInput()
	{
		// Returns the panel to its empty state after a send. The record button is set up as in
		// showSendPanel, whose buttons must already exist.
		answerEdit.setText(null);
		hasPhoto = false;
		cameraButton.setImageBitmap(null);
		cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
		hasRecord = false;
		if (questionData.detail.voiceAnswer)
		{
			recordButton.setEnabled(true);
			recordButton.setBackgroundResource(R.drawable.btn_record_selector);
			recordButton.setOnClickListener(this);
		}
		else
		{
			recordButton.setEnabled(false);
			recordButton.setBackgroundResource(R.drawable.btn_record_disable);
		}
	}
	
	/**
	 * 播放反向的过渡动画
	 */
	void playReverseAnimation()
	{
		// Uses alpha_reverse, paired with the alpha fade that onClick plays before each popup.
		playAnimation(R.anim.alpha_reverse);
	}
	
	/**
	 * 播放过渡动画
	 * @param animID
	 */
	private void playAnimation(int animID)
	{
		// The animation runs on rootView, so the whole screen fades.
		Animation anim = AnimationUtils.loadAnimation(context, animID);
		rootView.startAnimation(anim);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// ImageHelper sees every result first, before the crop steps below read from it.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode)
		{
			// Results 8193 and 8194 both lead to a crop step started with argument 2, whose result
			// comes back as 8195.
			if (8193 == requestCode || 8194 == requestCode)
			{
				Intent cropIntent = ImageHelper.createCropIntent(this, 2);
				startActivityForResult(cropIntent, 8195);
			}
			else if (8195 == requestCode)
			{
				// After cropping, a null processed bitmap leaves the current photo unchanged.
				Bitmap photoBitmap = ImageHelper.getProcessedBitmap();
				if (null != photoBitmap)
				{
					// 释放之间保存过的数据
					hasPhoto = true;
					// The previous photo is recycled before it is replaced, so only one photo is
					// held at a time.
					if (null != cameraBitmap)
					{
						cameraBitmap.recycle();
						cameraBitmap = null;
					}
					
					cameraBitmap = Bitmap.createBitmap(photoBitmap);
					cameraButton.setBackgroundResource(0);
					cameraButton.setImageBitmap(cameraBitmap);
				}
			}
			// 图片编辑返回时，判断结果
			else if (0x5000 == requestCode)
			{
				// data is read without a null check, so the preview must return an intent along
				// with RESULT_OK.
				boolean badd = data.getBooleanExtra("is_delete", false);
				if (badd)
				{
					// 取消了图片，释放资源
					hasPhoto = false;
					cameraButton.setImageBitmap(null);
					cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
					if (null != cameraBitmap && !cameraBitmap.isRecycled())
					{
						cameraBitmap.recycle();
						cameraBitmap = null;
					}
				}
			}
		}
	}
	
	/**
	 * 关闭加载对话框
	 */
	void dismissLoadingDialog()
	{
		// Can be called more than once: after the first call the field is null, and later calls do
		// nothing.
		if (null != loadingDialog && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
}
