/*
 * Shows a question image full screen with a rotate bar and an answer bar. The image is either a
 * bitmap handed over through CommonUtils.getPreviewBitmap or one loaded from a URL. The user can
 * attach a photo (picked or captured, then cropped), attach a voice recording and type text, then
 * send it all as an answer or as a follow-up question. The static
 * QuestionDetailActivity.pageResult supplies the title, the voice flag and the answer-or-follow-up
 * choice, so it must be filled before this activity starts. The static helpers take the activity
 * as a parameter so the separate listener and callback classes can update its state. To preview an
 * attached photo, the activity starts another copy of itself with can_delete set and reads back
 * is_delete.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.software.malataedu.homeworkdog.common.ProfileDetail;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;

/**
 * 预览答案中小图
 */
public class PreviewBitmapForAnswerActivity extends Activity implements View.OnClickListener {
	Context context = null;
	PhotoView photoView = null;
	RelativeLayout loadingLayout = null;
	LinearLayout displayLayout = null;
	View rootView = null;
	LayoutInflater inflater = null;
	LoadingDialog loadingDialog = null;
	
	// 回答问题
	ImageButton cameraButton = null;
	/**
	 * Shown only when pageResult.detail.voiceAnswer is true, and re-enabled by resetInput under
	 * the same test.
	 */
	ImageButton recordButton = null;
	/**
	 * The attached photo, shown on cameraButton and saved to a file on send. It is recycled before
	 * being replaced or deleted.
	 */
	Bitmap answerBitmap = null;
	Button sendButton = null;
	EditText contentEditText = null;
	
	/**
	 * Together with the typed text, these flags decide whether a send is allowed: at least one of
	 * text, photo or record must be present.
	 */
	boolean hasPhoto = false;
	boolean hasRecord = false;
	/**
	 * Overwritten in onCreate from the mQuestionId extra, which defaults to 0, not -1, when the
	 * extra is absent.
	 */
	int questionId = -1;
	String recordPath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 初始化数据
		context = getApplicationContext();
		inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.activity_preview_bitmap_for_answer, null);
		setContentView(rootView);
		
		// cameraButton is still null on each fresh onCreate, so this block always runs and sets
		// contentEditText before hideKeyboard uses it at the end.
		if(null == cameraButton)
		{
			((RelativeLayout) findViewById(R.id.layout_my_xxxx_superaddition_id)).setVisibility(View.VISIBLE);
			cameraButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_camera_id);
			cameraButton.setOnClickListener(this);
			
			recordButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_record_id);
			if(QuestionDetailActivity.pageResult.detail.voiceAnswer)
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
			
			contentEditText = (EditText)findViewById(R.id.edtview_my_xxxx_superaddition_id);
			// An empty pageResult means there is no answer yet. The input then serves as a
			// follow-up question, and the send branch calls addSupplement instead of
			// answerQuestion.
			if(QuestionDetailActivity.pageResult.empty)
			{
				contentEditText.setHint(R.string.change_question_hint);
			}
			else
			{
				contentEditText.setHint(R.string.answer_question_hint);
			}
		}
		
		// 设置布局文件的layout_id
		loadingLayout = (RelativeLayout)findViewById(R.id.layout_preview_loading_id);
		displayLayout = (LinearLayout)findViewById(R.id.layout_preview_display_id);
		photoView = (PhotoView)findViewById(R.id.photoview_preview_bitmap_id);
		
		Intent intent = getIntent();
		boolean canDelete = intent.getBooleanExtra("can_delete", false);
		String url = intent.getStringExtra("image_url");
		// The target of the send call. Copies started from the camera button's preview branch get
		// no such extra, so they hold 0.
		questionId = intent.getIntExtra("mQuestionId", 0);
		
		// 设置问题题目
		((TextView)findViewById(R.id.layout_preview_title)).setText(QuestionDetailActivity.pageResult.detail.title);
		
		// 加载图片
		if(TextUtils.isEmpty(url))
		{
			// 没有图片地址时显示本地传入的图片
			Bitmap bitmap = CommonUtils.getPreviewBitmap();
			photoView.setBackgroundColor(0xff000000);
			photoView.setBackgroundResource(0x00000000);
			photoView.setImageBitmap(bitmap);
			showLoading(false);
		}
		else
		{
			// 加载图片中...
			showLoading(true);
			
			// 加载图片并设置处理结果
			if(null != this)
			{
		        if (null == loadingDialog)
		        {
		    		// The dialog can be cancelled with back but not by touching outside it. The
		    		// key listener gets the activity so it can react while loading is under way.
		    		loadingDialog = new LoadingDialog(this);
		    		loadingDialog.setDefaultMessage();
		    		loadingDialog.show();
		        }
		        if (null != loadingDialog)
		        {
		        	loadingDialog.setCanceledOnTouchOutside(false);
		        	loadingDialog.setCancelable(true);
		        }
		        loadingDialog.setOnKeyListener(
		        		new PreviewBitmapForAnswerKeyListener(this));
			}
			// Loading is asynchronous. The loading layout stays visible until a caller runs
			// showContent, and the dialog stays up until dismissLoadingDialog.
			CommonUtils.loadBitmap(context, url, 
					new PreviewBitmapForAnswerLoadCallback(this));
		}
		
		((ImageButton)findViewById(R.id.imgbtn_preview_back_id))
			.setOnClickListener(this);
		((ImageButton)findViewById(R.id.imgbtn_preview_rotate_left_id))
			.setOnClickListener(this);
		((ImageButton)findViewById(R.id.imgbtn_preview_rotate_right_id))
			.setOnClickListener(this);
		ImageButton btn2 = ((ImageButton)findViewById(R.id.imgbtn_preview_delete_id));
		// The delete button appears only for previews opened with can_delete, as when previewing
		// the attached answer photo.
		if(canDelete)
		{
			btn2.setVisibility(View.VISIBLE);
			btn2.setOnClickListener(this);
		}
		else
		{
			btn2.setVisibility(View.GONE);
		}
		
		hideKeyboard();
	}
	
	// 图片加载完成后显示内容
	static void showContent(PreviewBitmapForAnswerActivity activity)
	{
		activity.showLoading(false);
	}

	/**
	 * 显示加载中信息，例如 缩略图、加载中
	 * @param b 显示or隐藏
	 */
	private void showLoading(boolean b)
	{
		if(!b)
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
	public void finish() {
		super.finish();
		hideKeyboard();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);
		// Uses the token of contentEditText, so the field must be bound first; finish relies on
		// onCreate having run.
		imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
	}
	
	private void finishWithResult(boolean isDelete)
	{
		if(isDelete)
		{
			Intent intent = new Intent();
			intent.putExtra("is_delete", true);
			this.setResult(RESULT_OK, intent);
		}
		
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		// Rapid repeated taps are dropped before any branch runs, which keeps a double tap from
		// opening two popups or sending twice.
		if(CommonUtils.isDoubleClick())
			return;
		
		switch(v.getId())
		{
		case R.id.imgbtn_preview_back_id:
			finishWithResult(false);
			break;
		case R.id.imgbtn_preview_rotate_left_id:
			// The left button passes -90.0F and the right button passes 90.0F to the same
			// PhotoView call.
			photoView.a(-90.0F);
			break;
		case R.id.imgbtn_preview_rotate_right_id:
			photoView.a(90.0F);
			break;
		case R.id.imgbtn_preview_delete_id:
			finishWithResult(true);
			break;
			
		case R.id.imgbtn_my_xxxx_camera_id:
		{
			// 选择相机
			{
				hideKeyboard();
				
				if(!hasPhoto)
				{
					// Fades the root view while the popup is open. playRestoreAnimation reverses
					// the fade when the popup closes.
					startAnimation(R.anim.alpha);
					new PhotoTypePopup(this, 
							new PreviewBitmapForAnswerPickerListener(this));
				}
				else
				{
					// The preview shows answerBitmap, which stays on the button and is sent
					// unless the preview deletes it.
					CommonUtils.setPreviewBitmap(answerBitmap);
					Intent intent = new Intent();
					intent.putExtra("can_delete", true);
					intent.setClass(context, PreviewBitmapForAnswerActivity.class);
					// Request code 20480 routes the child's is_delete result to the branch in
					// onActivityResult that clears the photo.
					startActivityForResult(intent, 20480);
				}
			}
		}
		break;
		case R.id.imgbtn_my_xxxx_record_id:
		{
			// 录音
			{
				// With no recording yet, the record popup is offered. Once recordPath is set, the
				// play popup is offered instead.
				if(!hasRecord)
				{
					startAnimation(R.anim.alpha);
					new RecordPopup(this, 
							new PreviewBitmapForAnswerVoiceListener(this));
				}
				else
				{
					startAnimation(R.anim.alpha);
					new PlayRecordPopup(this, recordPath, 
							new PreviewBitmapForAnswerRecordListener(this));
				}
			}
		}
		break;
		case R.id.btn_my_xxxx_send_id:
		{
			// 发送
			{
				EventTracker.onEvent(this, EventTracker.EVENT_SEND_ANSWER);
				
				// The event is tracked before the visitor check, so visitors' attempts are counted
				// too.
				if (AppSettings.isVisitor())
				{
	    			CommonUtils.showLoginRequired(this);
					return;
				}
				
				String content = contentEditText.getText().toString();
				// Follow-up questions are capped. With pageResult empty and 3 or more items
				// already, for example exactly 3, the toast is shown and nothing is sent.
				if(QuestionDetailActivity.pageResult.empty 
						&& null != QuestionDetailActivity.pageResult.items 
						&& 3 <= QuestionDetailActivity.pageResult.items.size())
				{
					CommonUtils.showToast(context, R.string.change_question_count_max);
					return;
				}
				if(TextUtils.isEmpty(content) && !hasPhoto && !hasRecord)
				{
					CommonUtils.showToast(context, R.string.input_content_is_empty);
					return;
				}
				
				File photoFile = null;
				File recordFile = null;
				
				String path;
				if(hasPhoto)
				{
					path = ImageHelper.saveResultBitmap(answerBitmap);
					// If saving the photo yields an empty path, photoFile stays null and the
					// request goes out without the photo.
					if(!(TextUtils.isEmpty(path)))
					{
						photoFile = new File(path);
					}
				}
				
				if((hasRecord) && !(TextUtils.isEmpty(recordPath)))
				{
					recordFile = new File(recordPath);
				}
				
				// Turned on just before each request so the API layer shows its own progress
				// indicator for this call.
				HomeworkApi.setShowLoading(true);
				if(QuestionDetailActivity.pageResult.empty)
				{
					// 追问
					if(TextUtils.isEmpty(content))
					{
						// A default text is substituted so the request never carries empty content
						// when only a photo or recording is attached.
						content = getResources().getString(R.string.change_question_text);
					}
					HomeworkApi.addSupplement(this, questionId, content, photoFile, recordFile, 
							new PreviewBitmapForAnswerChangeQuestionCallback(this));
				}
				else
				{
					// 回答问题
					if(TextUtils.isEmpty(content))
					{
						content = getResources().getString(R.string.answer_question_text);
					}
					HomeworkApi.answerQuestion(this, questionId, content, photoFile, recordFile, 
							new PreviewBitmapForAnswerAnswerCallback(this));
				}
			}
		}
		break;
		}
	}
	
	// 将提交成功的回答加入问题详情的回答列表
	static void appendAnswer(ProfileDetail result)
	{
		QuestionDetailActivity.addAnswer(result);
	}
	
	// 发送成功后清空输入内容
	static void resetInput(PreviewBitmapForAnswerActivity activity)
	{
		// Clears every attachment flag so that a following send requires new input, and restores
		// the camera and record buttons to their idle look.
		activity.contentEditText.setText(null);
		activity.hasPhoto = false;
		activity.cameraButton.setImageBitmap(null);
		activity.cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
		activity.hasRecord = false;
		if(QuestionDetailActivity.pageResult.detail.voiceAnswer)
		{
			activity.recordButton.setEnabled(true);
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
			// The listener is attached again because the disabled path in onCreate never attached
			// one to recordButton.
			activity.recordButton.setOnClickListener(activity);
		}
		else
		{
			activity.recordButton.setEnabled(false);
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_disable);
		}
	}
	
	// 弹窗关闭后恢复界面
	static void playRestoreAnimation(PreviewBitmapForAnswerActivity activity)
	{
		activity.startAnimation(R.anim.alpha_reverse);
	}
	
	private void startAnimation(int anim)
	{
		Animation animation = AnimationUtils.loadAnimation(context, anim);
		rootView.startAnimation(animation);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The shared helper sees every result first, including cancelled ones, before this
		// activity reacts to its own request codes.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		
		// 处理选图、拍照、裁剪及预览结果
		if(Activity.RESULT_OK == resultCode)
		{
			// 8193 and 8194 are the pick and capture results. Either one leads to the crop step,
			// whose result returns as 8195.
			if((8193 == requestCode)
				|| (8194 == requestCode))
			{
				// 裁剪图片
				Intent intent = ImageHelper.createCropIntent(this, 2);
				startActivityForResult(intent, 
						8195);
			}
			else if(8195 == requestCode)
			{
				// 读取处理后的图片，并加载显示
				Bitmap bitmap = ImageHelper.getProcessedBitmap();
				// A null processed bitmap keeps any earlier photo and leaves hasPhoto unchanged.
				if(bitmap != null)
				{
					hasPhoto = true;
					if(null != answerBitmap)
					{
						answerBitmap.recycle();
						answerBitmap = null;
					}
					// The button shows answerBitmap, and answerBitmap is later saved on send.
					answerBitmap = Bitmap.createBitmap(bitmap);
					cameraButton.setBackgroundResource(0);
					cameraButton.setImageBitmap(answerBitmap);
				}
			}
			else if(20480 == requestCode)
			{
				// 预览答案中大图返回
				boolean isDelete = data.getBooleanExtra("is_delete", false);
				if(isDelete)
				{
					hasPhoto = false;
					cameraButton.setImageBitmap(null);
					cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
					// The isRecycled check keeps a bitmap that was already recycled from being
					// recycled twice.
					if(null != answerBitmap && !(answerBitmap.isRecycled()))
					{
						answerBitmap.recycle();
						answerBitmap = null;
					}
				}
			}
		}
	}
	
	// 关闭加载对话框
	static void dismissLoadingDialog(PreviewBitmapForAnswerActivity activity)
	{
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
		}
		// Set to null even when the dialog was not showing, so the field no longer refers to the
		// old dialog.
		activity.loadingDialog = null;
	}
}
