/*
 * Shows one question's answers in a refreshable list with a bottom bar for sending a text, photo
 * or voice reply, and handles favourite, report and adopt actions on the question or a
 * long-pressed answer. The list view, its adapter and the loaded page are static fields shared
 * with the callback and listener classes, which receive the activity and call back into the static
 * helpers here. loadData requests a page, showAnswerViews builds the bar and list once and then
 * only refreshes them, and addAnswer and resetInput update them after a reply is sent. Photo
 * picking, cropping, previewing and teacher selection come back through onActivityResult, and
 * finish reports the changes back to the caller.
 */
package com.software.malataedu.homeworkdog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.ProfileDetail;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.DetailTalkAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.PageResult;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.common.RefreshListView;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;
import com.software.malataedu.homeworkdog.view.ReportPopup;

import java.io.File;
import java.util.ArrayList;

public class QuestionDetailActivity extends MyXXXXBaseActivity implements AdapterView.OnItemLongClickListener {
    /**
     * Static, so every instance of this activity shares them; onDestroy sets all three back to
     * null.
     */
    static RefreshListView listView = null;
    static DetailTalkAdapter answerAdapter = null;
    static PageResult pageResult = null;

    /**
     * Taken from the "question_id" extra; while it stays -1, loadData sends no request.
     */
    int questionId = -1;
    /**
     * Position of this question in the caller's list, read from the "item" extra and returned
     * unchanged in finish.
     */
    int itemIndex = -1;
    int pageIndex = 0;   // 请求的问题页数
    int successMessage = 0;
    int failMessage = 0;

    /**
     * Set when a child screen reports an adoption, and returned to the caller as "adopt_changed".
     */
    boolean adoptChanged = false;
    boolean cancelChanged = false;

    /**
     * Besides gating loadData, its negation is passed to listView.setLoadFinished when the list is
     * refreshed.
     */
    boolean needRefresh = true;    // 控制是否刷新数据

    /**
     * The two flags track whether the input bar holds a photo or a recording; together with the
     * text they decide whether a reply may be sent.
     */
    boolean hasPhoto = false;
    boolean hasRecording = false;
    String recordPath = null;
    ImageButton cameraButton = null;
    ImageButton recordButton = null;
    Bitmap photoBitmap = null;

    Button sendButton = null;
    EditText inputEdit = null;
    View rootView = null;

    /**
     * Stopped and cleared in onPause, so playback does not continue after the screen is left.
     */
    RecordPlayer pendingRequest = null;
  
    HomeworkApi.ApiCallback apiCallback = new AdoptAnswerCallback(this);
    int itemPosition = -1;
    /**
     * Set by onItemLongClick and later used by operateTargetAnswer and reportAnswer.
     */
    int targetAnswerId = 0;    // 长按选中的答案ID

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = inflater.inflate(R.layout.activity_myxxxx, null);
		setContentView(rootView);
		
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		setTitleText(R.string.answer_detail_text);
		initRightButton(R.id.imgbtn_my_xxxx_title_right_id, R.drawable.btn_more_selector);
		
		Intent intent = getIntent();
		if( null != intent ) {
			questionId = intent.getIntExtra("question_id", -1);
			itemIndex = intent.getIntExtra("item", -1);
		}
		
		loadData();
	}

	@Override
	protected void onPause() {
		if( null != pendingRequest ) {
			pendingRequest.stop();
			pendingRequest = null;
		}
		
		super.onPause();
	}
	
	/* 加载问题数据 */
	final void loadData() {
		// Page 0 shows the blocking loading indicator; later pages only show a toast, so the list
		// stays usable while more answers load.
		if( needRefresh && -1 != questionId ) {
			if( 0 == pageIndex ) {
				HomeworkApi.setShowLoading(true);
			} else {
				HomeworkApi.setShowLoading(false);
				CommonUtils.showToast(context, R.string.data_loading_text);
			}
			
			HomeworkApi.getQuestionAnswers(this, pageIndex, questionId, new QuestionDataCallback(this));
		}
	}

	/* 显示底部输入栏和答案列表 */
	static void showAnswerViews(QuestionDetailActivity activity) {
		if( null != pageResult ) {
			// cameraButton is null only before the first successful load, so the bar is wired
			// once; later calls skip this block.
			if( null == activity.cameraButton ) {
				((RelativeLayout)activity.findViewById(R.id.layout_my_xxxx_superaddition_id)).setVisibility(View.VISIBLE);
				
				activity.cameraButton = (ImageButton)activity.findViewById(R.id.imgbtn_my_xxxx_camera_id);
				activity.cameraButton.setOnClickListener(activity);
				
				activity.recordButton = (ImageButton)activity.findViewById(R.id.imgbtn_my_xxxx_record_id);
				// The record button only works when the question allows voice answers; otherwise
				// it is disabled and shown with the disabled image.
				if( pageResult.detail.voiceAnswer ) {
					activity.recordButton.setEnabled(true);
					activity.recordButton.setOnClickListener(activity);
				} else {
					activity.recordButton.setEnabled(false);
					activity.recordButton.setBackgroundResource(R.drawable.btn_record_disable);
				}
				
				activity.sendButton = (Button)activity.findViewById(R.id.btn_my_xxxx_send_id);
				activity.sendButton.setOnClickListener(activity);
				
				activity.inputEdit = (EditText)activity.findViewById(R.id.edtview_my_xxxx_superaddition_id);
				// An empty page changes the hint to the follow-up prompt; the send button uses the
				// same flag to pick addSupplement over answerQuestion.
				if( pageResult.empty ) {
					activity.inputEdit.setHint(R.string.change_question_hint);
				} else {
					activity.inputEdit.setHint(R.string.answer_question_hint);
				}
			}
			
			if( null == listView ) {
				listView = (RefreshListView)activity.findViewById(R.id.listview_my_xxxx_content_id);
				listView.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(new AnswerItemClickListener(activity));
				listView.setOnItemLongClickListener(activity);
				listView.init();
				listView.setMode(0);
				listView.setRefreshListener(new QuestionRefreshListener(activity));
			}
			
			// The adapter is created only once; later pages only notify it, so the data must be
			// merged into the same pageResult object it was built with.
			if( null == answerAdapter ) {
				answerAdapter = new DetailTalkAdapter(activity.context, pageResult, 1, new AnswerActionClickListener(activity),
						new QuestionReloadCallback(activity));
				listView.setAdapter(answerAdapter);
			} else {
				answerAdapter.notifyDataSetChanged();
				listView.setLoadFinished(!activity.needRefresh);
			}
		}
	}

	/* 收藏或取消收藏问题 */
	static void toggleFavorite(QuestionDetailActivity activity) {
		if( null != pageResult ) {
			// Sends the opposite of the current favourite state, e.g. isFavorited true asks the
			// server to remove the favourite.
			HomeworkApi.setFavorite(activity, "question", !pageResult.detail.isFavorited, activity.questionId, new QuestionFavouriteCallback(activity));
		}
	}

	static void playReverseAnimation(QuestionDetailActivity activity) {
		activity.playAnimation(R.anim.alpha_reverse);
	}

	/* 进入视图动画 */
	final void playAnimation(int id) {
		Animation animAlpha = AnimationUtils.loadAnimation(context, id);
		rootView.startAnimation(animAlpha);		
	}

	/* 清空底部输入栏 */
	static void resetInput(QuestionDetailActivity activity) {
		activity.inputEdit.setText(null);
		activity.hasPhoto = false;
		activity.cameraButton.setImageBitmap(null);
		activity.cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
		activity.hasRecording = false;
		
		if( pageResult.detail.voiceAnswer ) {
			activity.recordButton.setEnabled(true);
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
			activity.recordButton.setOnClickListener(activity);
		} else {
			activity.recordButton.setEnabled(false);
			activity.recordButton.setBackgroundResource(R.drawable.btn_record_disable);
		}
	}

	/* 把新提交的回复加入答案列表 */
	static void addAnswer(ProfileDetail result) {
		UserInfo user = AppSettings.currentUser;
		
		if( null == pageResult.extras ) {
			pageResult.extras = new ArrayList<>();
		}
		
		int size = pageResult.extras.size();
		int i;
		for( i = 0; i < size; i++ ) {
			QuestionItem qi = (QuestionItem)pageResult.extras.get(i);
			if( user.userId == qi.userId ) {
				qi.repliesCount = result.repliesCount;
				break;
			}
		}
		
		if( size <= i ) {
			QuestionItem qi = new QuestionItem();
			qi.username = user.username;
			qi.userId = user.userId;
			qi.identity = user.identity;
			qi.level = user.level;
			qi.avatar = user.avatar;
			qi.gender = user.gender;
			qi.age = user.age;
			qi.text = result.text;
			qi.image = result.image;
			qi.audio = result.audio;
			qi.time = result.time;
			qi.thumbnail = result.thumbnail;
			qi.id = result.id;
			qi.title = user.title;
			qi.repliesCount = result.repliesCount;
			pageResult.extras.add(qi);
		}
		
		answerAdapter.notifyDataSetChanged();
		// Scrolls toward the end so the updated or appended entry comes into view.
		listView.setSelection(listView.getBottom());
	}

	/* 举报问题 */
	static void reportQuestion(QuestionDetailActivity activity, String reason) {
		if( null != pageResult ) {
			HomeworkApi.reportContent(activity, "question", activity.questionId, reason, new ReportQuestionCallback(activity));
		}
	}

	static void operateTargetAnswer(QuestionDetailActivity activity) {
		HomeworkApi.adoptAnswer(activity, activity.targetAnswerId, new QuestionAdoptCallback(activity));
	}

	/* 举报答案 */
	static void reportAnswer(QuestionDetailActivity activity, String reason) {
		HomeworkApi.reportContent(activity, "answer", activity.targetAnswerId, reason, new ReportAnswerCallback(activity));
	}
	
	/**
	 * 处理各个View的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Repeated taps are dropped before any popup or request is started.
		if( CommonUtils.isDoubleClick() ) {
			return;
		}
		
		CommonUtils.hideSoftInput(this);
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.imgbtn_my_xxxx_title_right_id: {   // 右上角按钮：弹出收藏菜单
			// Visitors get a login prompt instead of the favourite menu.
			if( AppSettings.isVisitor() ) {
				CommonUtils.showLoginRequired(this);
				break;
			}
			
			if( null != pageResult ) {
				int resId = pageResult.detail.isFavorited ? R.string.popup_cancel_favorite : R.string.popup_need_favorite;
				
				playAnimation(com.software.malataedu.homeworkdog.R.anim.alpha);
				new ReportPopup(this, new QuestionReportPopupListener(this), resId, -1, -1, -1);
			}
			
			break;
		}
		case R.id.imgbtn_my_xxxx_camera_id: {   // 底部照相机按钮
			// With no photo yet, the source picker opens; otherwise the current bitmap is
			// previewed with deletion allowed, and the result comes back under request code 20480.
			if( !hasPhoto ) {
				playAnimation(com.software.malataedu.homeworkdog.R.anim.alpha);
				new PhotoTypePopup(this, new QuestionImagePickCallback(this));
			} else {
				CommonUtils.setPreviewBitmap(photoBitmap);
				
				Intent intent = new Intent();				
				intent.putExtra("can_delete", true);
				intent.setClass(context, PreviewBitmapActivity.class);

				startActivityForResult(intent, 20480);
			}
			
			break;
		}
		case R.id.imgbtn_my_xxxx_record_id: {   // 底部录音按钮
			// Without a recording the record popup opens; with one, the recorded file at
			// recordPath is played back.
			if( !hasRecording ) {
				playAnimation(com.software.malataedu.homeworkdog.R.anim.alpha);
				new RecordPopup(this, new QuestionVoiceRecordCallback(this));
			} else {
				playAnimation(com.software.malataedu.homeworkdog.R.anim.alpha);
				new PlayRecordPopup(this, recordPath, new RecordButtonCallback(this));
			}
			
			break;
		}
		case R.id.btn_my_xxxx_send_id: {   // 底部发送按钮
			EventTracker.onEvent(this, EventTracker.EVENT_SEND_ANSWER);
			
			if( AppSettings.isVisitor() ) {   // 游客
				CommonUtils.showLoginRequired(this);
			} else {
				String content = inputEdit.getText().toString();
				boolean empty = pageResult.empty;
				
				// When the page is empty and the question already has 3 or more items, no further
				// follow-up is sent; e.g. 3 items with empty set shows the limit toast.
				if( empty && null != pageResult.items && 3 <= pageResult.items.size() ) {   // 追问次数已达上限
					CommonUtils.showToast(context, R.string.change_question_count_max);
				} else if( TextUtils.isEmpty(content) && !hasPhoto && !hasRecording ) {   // 输入为空
					CommonUtils.showToast(context, R.string.input_content_is_empty);
				} else {   // 正常回复	
					File file = null;
					
					// The photo is written to a file first; if saving returns an empty path, the
					// reply is sent without an image.
					if( hasPhoto ) {  
						String photoPath = ImageHelper.saveResultBitmap(photoBitmap);
						
						if( !TextUtils.isEmpty(photoPath) ) {
							file = new File(photoPath);
						}
					}
					
					File recordFile = null;
					
					if( hasRecording && !TextUtils.isEmpty(recordPath) ) {
						recordFile = new File(recordPath);
					}

					HomeworkApi.setShowLoading(true);
					
					// Blank text is replaced by a default string, so a photo-only or voice-only
					// reply still carries content.
					if( empty ) {
						if( TextUtils.isEmpty(content) ) {
							content = getResources().getString(R.string.change_question_text);
						}
						
						HomeworkApi.addSupplement(this, questionId, content, file, recordFile, new ChangeQuestionCallback(this));
					} else {
						if( TextUtils.isEmpty(content) ) {
							content = getResources().getString(R.string.answer_question_text);
						}
					
						HomeworkApi.answerQuestion(this, questionId, content, file, recordFile, new AnswerQuestionCallback(this));
					}
				}
			}
		}
		default: {
			break;
		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result goes to ImageHelper first, before the request codes below are checked.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		
		if( RESULT_OK == resultCode ) {
			// A result from 8193 or 8194 is followed by a crop request whose result returns as
			// 8195.
			if( 8193 == requestCode || 8194 == requestCode ) {
				startActivityForResult(ImageHelper.createCropIntent(this, 2), 8195);
			} else if( 8195 == requestCode ) {
				Bitmap cropedBitmap = ImageHelper.getProcessedBitmap();
				
				if( null != cropedBitmap ) {
					hasPhoto = true;

					// The previous photo is recycled before it is replaced, so only one bitmap is
					// held at a time.
					if( null != photoBitmap  ) {
						photoBitmap.recycle();
						photoBitmap = null;
					}

					photoBitmap = Bitmap.createBitmap(cropedBitmap);
					
					// Clearing the background removes the camera icon so the thumbnail is shown in
					// its place.
					cameraButton.setBackgroundResource(0);
					cameraButton.setImageBitmap(photoBitmap);				
				}
			} else if( 20480 == requestCode ) {
				boolean isDelete = data.getBooleanExtra("is_delete", false);
				
				if( isDelete ) {
					hasPhoto = false;
					
					cameraButton.setImageBitmap(null);
					cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
					
					if( null != photoBitmap && !photoBitmap.isRecycled() ) {
						photoBitmap.recycle();
						photoBitmap = null;					
					}
				}
			} else if( 20481 == requestCode ) {
				// Result of an answer's detail screen: the reply count and adoption flag for the
				// item at that list position are copied into the adapter's entry.
				int item = data.getIntExtra("item", -1);
				int changed = data.getIntExtra("number_changed", 0);
				boolean adopted = data.getBooleanExtra("adopt_changed", false);
				
				if( (0 != changed || adopted ) && -1 != item && null != answerAdapter ) {
					QuestionItem qi = (QuestionItem)answerAdapter.getItem(item);
					qi.repliesCount = changed;
					
					if( adopted ) {			
						adoptChanged = true;
						// Adopting an answer sets the question status to -1 and marks the answer
						// as adopted by this user.
						pageResult.detail.status = -1;
						qi.adopted = true;
						qi.adoptedByUser = true;
					}
					
					answerAdapter.notifyDataSetChanged();
				}
			}
		} else if (resultCode == TeacherActivity.resultCodeSelected) {
			//选择教师后返回
			//得到Intent中的老师信息
			Log.d("devtag", "Question detail RETURN_ANSWER_DATA");
			// Passes the chosen teacher back to the caller under the same result code.
			Intent resultIntent = new Intent();
			resultIntent.putExtra("teacher_id",data.getIntExtra("teacher_id", 0));
			resultIntent.putExtra("teacher_name",data.getStringExtra("teacher_name"));
			
			setResult(TeacherActivity.resultCodeSelected, resultIntent);
			
			if( null != photoBitmap && !photoBitmap.isRecycled()  ) {
				photoBitmap.recycle();
				photoBitmap = null;
			}
			
			// Calls super.finish directly, skipping this class's finish, which would replace the
			// teacher result with a RESULT_OK intent.
			super.finish();
		}
	}
		
	@Override
	public void finish() {
		if( null != photoBitmap && !photoBitmap.isRecycled()  ) {
			photoBitmap.recycle();
			photoBitmap = null;
		}
		
		// The result is set only after a page has loaded; "number_changed" is the size of extras,
		// or 0 when it is null.
		if( null != pageResult ) {
			Intent intent = new Intent();
			intent.putExtra("item", itemIndex);
			intent.putExtra("cancel_changed", cancelChanged);			
			intent.putExtra("adopt_changed", adoptChanged);			
			intent.putExtra("number_changed", null == pageResult.extras ? 0 : pageResult.extras.size());		
			setResult(RESULT_OK, intent);
		} 

		super.finish();
	}

	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * 长按答案栏，举报答案
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Position 1 is ignored; any other position maps to adapter item position - 1. Returning
		// true consumes the long press so it does not also count as a click.
		if( 1 != position ) {
			targetAnswerId = ((QuestionItem)answerAdapter.getItem(position - 1)).id;
			
			playAnimation(com.software.malataedu.homeworkdog.R.anim.alpha);
			new ReportPopup(this, new MasterlessReportPopupListener(this));
		}
		
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clearing the statics lets the next instance rebuild the list and adapter in
		// showAnswerViews instead of reusing old views.
		listView = null;
		answerAdapter = null;
		pageResult = null;
		
		super.onDestroy();
	}

	/* 弹出采纳答案确认框 */
	static void showAdoptDialog(QuestionDetailActivity activity, QuestionItem item) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The custom layout is set after show(), because AlertDialog builds its own content when
		// it is first shown and would replace a layout set earlier.
		dialog.show();
		
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_caina);
		
		((TextView)window.findViewById(R.id.btn_ok)).setOnClickListener(new AdoptConfirmClickListener(activity, item, dialog));
		((TextView)window.findViewById(R.id.btn_cancel)).setOnClickListener(new DialogCancelClickListener(activity, dialog));
	}
}
