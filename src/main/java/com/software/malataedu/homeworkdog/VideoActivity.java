/*
 * Plays one video on a SurfaceView above a paged list of comments, and lets the user post a
 * comment made of text, a cropped photo and a voice record. onCreate reads the video details from
 * intent extras. When a video id other than "-1" is given, it asks HomeworkApi for the video info,
 * and loadComments then fetches comments page by page. Playback begins in surfaceCreated, which
 * prepares a looping MediaPlayer asynchronously. onPause, surfaceDestroyed and onResume save the
 * position in resumePosition and seek back to it. Static helpers take the activity as a parameter
 * and change its player, flags, comment list or input bar, while one static LoadingDialog is
 * shared by all instances.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.Callbacks;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.common.OffsetListAdapter;
import com.software.malataedu.homeworkdog.common.QuestionItem;
import com.software.malataedu.homeworkdog.common.RecordPlayer;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class VideoActivity extends MyXXXXBaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Static, so every instance shares it; showLoadingDialog creates it at most once until
	 * dismissLoading sets it back to null.
	 */
	static LoadingDialog loadingDialog = null;
	/**
	 * When false, showLoadingDialog creates no new dialog but still makes an existing one
	 * non-cancelable.
	 */
	static boolean showLoading = true;

	private final int limit = 10;
	private RelativeLayout titleBar;		// 标题区域
	private RelativeLayout inputBar;		// 底部Bar

	private FrameLayout playerFrame;		// 播放器容器
	FrameLayout playerContainer;			// 播放器视频区域
	
	String title;
	
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private boolean hasSurface = false;
	boolean started = false;
	MediaPlayer mediaPlayer;
	/**
	 * Fallback source, replaced in onCreate by the "url" extra unless that extra is empty.
	 */
	private String videoUrl = "/storage/emulated/0/11.flv";
	
	/**
	 * "-1" marks the absence of a video id: onCreate then requests nothing and loadComments does
	 * nothing.
	 */
	String videoId = "-1";
	
	/**
	 * Backing list of the comment adapter; comments posted here are put at its head by addComment.
	 */
	LinkedList comments = new LinkedList();
	ArrayList items = new ArrayList();
	OffsetListAdapter itemAdapter = null;
	ListView commentList;
	
	RecordPlayer playerHelper = null;
	ImageButton playButton = null;
	private ImageButton enlargeButton = null;
	SeekBar seekBar = null;
	/**
	 * Playback position in milliseconds saved on pause; onResume acts on it only when it is above
	 * zero.
	 */
	int resumePosition;
	
	ImageView thumbView;
	private String thumbUrl;
	
	TextView statusText;
	ProgressBar progressBar;
	
	int mode;
	int duration;
	
	/**
	 * Paging state for loadComments, where an offset of 0 means the first page.
	 */
	int commentOffset = 0;
	boolean hasMoreComments = true;
	/**
	 * Counts comments that addComment inserted locally.
	 */
	int pendingSeek = 0;
	
	String recordPath = null;
	ImageButton cameraButton = null;;
	ImageButton recordButton = null;;
	Bitmap photoBitmap = null;
	boolean hasPhoto = false;
	/**
	 * The send button accepts empty text only when one of these flags is true; resetInput clears
	 * both.
	 */
	boolean hasRecord = false;
	
	View rootView = null;
	
	EditText inputEdit = null;
	Button sendButton = null;
	
	TextView playTimeText = null;
    TextView durationText = null;
    View controlBar;
    View spareView;
    
    boolean completed = false;
    boolean prepared = false;
    
    /**
     * Set through markResultChanged; finish then returns RESULT_OK with the video id to the
     * caller.
     */
    boolean resultChanged = false;

	/** ui thread ***/
	Handler uiHandler = new VideoUiHandler(this);
	Callbacks.ResultCallback playCallback = new VideoCallbacksListener(this);

	/**
	 * These static setters let code that holds only an activity reference change its playback
	 * flags.
	 */
	static void resetStarted(VideoActivity activity) {
		activity.started = false;
	}

	static void markCompleted(VideoActivity activity) {
		activity.completed = true;
	}

	static void markPrepared(VideoActivity activity) {
		activity.prepared = true;
	}

	static void markResultChanged(VideoActivity activity) {
		activity.resultChanged = true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		rootView = inflater.inflate(R.layout.video_main, null);
		setContentView(rootView);
		
		initBackButton(R.id.imgbtn_my_xxxx_backbar_id);
		
		// The duration defaults to 0 when the extra is absent.
		String url = getIntent().getStringExtra("url");	
		title = getIntent().getStringExtra("title");
		thumbUrl = getIntent().getStringExtra("thumb");
		duration = getIntent().getIntExtra("duration", 0);
		
		videoId = getIntent().getStringExtra("id");
		
		if (!url.equals(""))
			videoUrl = url;

		// Wires the comment input bar, which is made visible since the portrait layout shows it.
		if(cameraButton == null) {
			titleBar = (RelativeLayout)findViewById(R.id.layout_my_xxxx_title_id);
			inputBar = (RelativeLayout)findViewById(R.id.layout_my_xxxx_superaddition_id);
			inputBar.setVisibility(View.VISIBLE);
			
			cameraButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_camera_id);
			cameraButton.setOnClickListener(this);
			recordButton = (ImageButton)findViewById(R.id.imgbtn_my_xxxx_record_id);
			recordButton.setEnabled(true);
			recordButton.setOnClickListener(this);
			sendButton = (Button)findViewById(R.id.btn_my_xxxx_send_id);
			sendButton.setOnClickListener(this);
			inputEdit = (EditText)findViewById(R.id.edtview_my_xxxx_superaddition_id);
		}
		
		getWindow().setFormat(PixelFormat.UNKNOWN);
		commentList = (ListView)findViewById(R.id.listview_my_xxxx_content_id);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		
		playerFrame = (FrameLayout)findViewById(R.id.frame);
		
		surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView1);
		surfaceHolder = surfaceView.getHolder();
		
		surfaceView.setKeepScreenOn(true);
		
		surfaceHolder.addCallback(this);
		// The buffer starts at a fixed 176x144; onConfigurationChanged later sets it to the view's
		// current size.
		surfaceHolder.setFixedSize(176, 144);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		// Same view as playerFrame, looked up again; orientation changes resize it through this
		// reference.
		playerContainer = (FrameLayout)findViewById(R.id.frame);
		
		// Player controls come from a separate layout and start hidden; their listeners are wired
		// below.
		View v = getLayoutInflater().inflate(R.layout.video_media_controller, null);
        controlBar = v.findViewById(R.id.video_contrlbar);
        controlBar.setVisibility(View.GONE);
        
        playTimeText = (TextView)v.findViewById(R.id.video_playtime);
        durationText = (TextView)v.findViewById(R.id.video_duration);
        playButton = (ImageButton)v.findViewById(R.id.video_playBtn);
        seekBar = (SeekBar)v.findViewById(R.id.video_seekbar);
        enlargeButton = (ImageButton)v.findViewById(R.id.video_enlarge);
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        enlargeButton.setOnClickListener(new EnlargeButtonClickListener(this));
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        surfaceView.setOnClickListener(new SurfaceClickListener(this));
        
        uiHandler.sendEmptyMessage(3);
        
		// Without a video id nothing is fetched, so the loading dialog is closed at once;
		// otherwise VideoInfoCallback gets the info.
		if (videoId.equals("-1")) {
			dismissLoading();
		}
		else {
			HomeworkApi.getVideoInfo(this, videoId, new VideoInfoCallback(this));
		}
	}

	@Override
	public void onPause() {
		// The record player is stopped and dropped, so showRecordPlayer builds a new one next
		// time.
		if (playerHelper != null) {
			playerHelper.stop();
			playerHelper = null;
		}

		// The position is kept for onResume, and the button goes back to the play icon.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			resumePosition = mediaPlayer.getCurrentPosition();
			playButton.setBackgroundResource(R.drawable.video_play);
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // On a first start no position has been saved yet, so nothing happens here.
        if(resumePosition > 0) {
        	if(mediaPlayer != null) {
        		mediaPlayer.seekTo(resumePosition);
        		uiHandler.sendEmptyMessage(2);
        	} else {
        		uiHandler.sendEmptyMessage(3);
        	}
        }
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration config) {
		int orientation = config.orientation;
		 
		// Landscape hides the title, input bar and comment list. The player gets the full display
		// width and the height below the visible frame's top, so a 1920x1080 display with a top of
		// 63 gives 1920x1017.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Rect outRect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			int top = outRect.top;
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			commentList.setVisibility(View.GONE);
			inputBar.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			playerContainer.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels - top));
			// The surface buffer is set to the view's size as measured at this moment.
			surfaceView.getHolder().setFixedSize(surfaceView.getWidth(), surfaceView.getHeight());
		} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleBar.setVisibility(View.VISIBLE);
			inputBar.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.VISIBLE);
			// Portrait restores the bars and the list, and gives the player a fixed height of 240
			// dp.
			playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  (int)(CommonUtils.dpToPx(240.0F))));
			surfaceView.getHolder().setFixedSize(surfaceView.getWidth(), surfaceView.getHeight());
		}
		super.onConfigurationChanged(config);
	}

	/**
	 * Needs an existing player; it also switches the button to the pause icon.
	 */
	static void startPlayback(VideoActivity activity) {
		activity.mediaPlayer.start();
		activity.playButton.setBackgroundResource(R.drawable.video_pause);
	}

	static void pausePlayback(VideoActivity activity) {
		activity.mediaPlayer.pause();
	}

	/**
	 * Takes milliseconds and returns mm:ss with the minutes wrapped at 60, so hours are lost:
	 * 3725000 ms is 3725 s, or 62 min 5 s, and shows as 02:05.
	 */
	public static String formatTime(int time) {
		time = time/1000;
		int min = time/60;
		int sec = time%60;
		return String.format("%02d:%02d", min%60,sec);
	}

	// requests the next page of comments while more are available
	static void loadComments(VideoActivity activity) {
		// For the first page (offset 0) the API loading indicator is switched on before the
		// request.
		if (!activity.videoId.equals("-1") && activity.hasMoreComments) {
			if (activity.commentOffset == 0) {
				HomeworkApi.setShowLoading(true);
			}
			HomeworkApi.getVideoComments(activity, activity.videoId, activity.commentOffset, new CommentListCallback(activity));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are dropped first, and the keyboard is hidden before the base class
		// sees the click.
		if(CommonUtils.isDoubleClick()) {
			return;
		}
		CommonUtils.hideSoftInput(this);
		
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.imgbtn_my_xxxx_camera_id:{
				// Without a photo, a popup lets the user pick a source; with one, the photo is
				// previewed with deletion allowed and the result returns under request 20480.
				if (hasPhoto == false) {
					playAnimation(R.anim.alpha);
					@SuppressWarnings("unused")
					PhotoTypePopup popup = new PhotoTypePopup(this, new PhotoTypeListener(this));
				}
				else {
					CommonUtils.setPreviewBitmap(photoBitmap);
					
					Intent intent = new Intent();
					intent.putExtra("can_delete", true);
					intent.setClass(context, PreviewBitmapActivity.class);
					startActivityForResult(intent, 20480);
				}
			}
			break;
			
			case R.id.imgbtn_my_xxxx_record_id:{
				// Without a record the record popup opens; with one, a popup plays recordPath.
				if (!hasRecord) {
					playAnimation(R.anim.alpha);
					@SuppressWarnings("unused")
					RecordPopup filePicker = new RecordPopup(this, new RecordListener(this));
				}
				else {
					playAnimation(R.anim.alpha);
					@SuppressWarnings("unused")
					PlayRecordPopup filePicker = new PlayRecordPopup(this, recordPath, new PlayRecordListener(this));
				}
			}
			break;
			
			// 评论
			case R.id.btn_my_xxxx_send_id: {
				if (AppSettings.isVisitor()) {
					CommonUtils.showLoginRequired(this);
					return;
				}
				
				String content = inputEdit.getText().toString();
				// A comment needs text, a photo or a record, and any one of them is enough.
				if (TextUtils.isEmpty(content) && hasPhoto == false && hasRecord == false) {
					CommonUtils.showToast(context, R.string.input_content_is_empty);
					return;
				}
				
				File photoFile = null;
				if (hasPhoto) {
					// The bitmap is saved to a file first; if saving yields no path, the comment
					// goes without a photo.
					String photoPath = ImageHelper.saveResultBitmap(photoBitmap);
					if (TextUtils.isEmpty(photoPath) == false) {
						photoFile = new File(photoPath);
					}
				}
				
				File recordFile = null;
				if (hasRecord && TextUtils.isEmpty(recordPath) == false) {
					recordFile = new File(recordPath);
				}
				
				TextUtils.isEmpty(content);
				
				// Either file may be null here, and SendCommentCallback receives the outcome.
				HomeworkApi.commentOnVideo(this, videoId, content, photoFile, recordFile, new SendCommentCallback(this));
			}
			break;
		}	
	}

	static void refreshCommentList(VideoActivity activity) {
		if (activity.items.size() != 0) {
			showComments(activity);
		}
	}

	// Creates the comment adapter on first use, and otherwise tells it that the comments changed.
	private static void showComments(VideoActivity activity) {
		if (activity.itemAdapter == null) {
			activity.itemAdapter = new OffsetListAdapter(activity.comments, new CommentAdapterListener(activity));
			// The offset is taken from items only once, when the adapter is created.
			activity.itemAdapter.setOffset(activity.items.size());
			activity.commentList.setAdapter(activity.itemAdapter);
		} else {
			activity.itemAdapter.notifyDataSetChanged();
		}
	}

	static void showRecordPlayer(VideoActivity activity, RelativeLayout layout) {
		// One RecordPlayer is reused until onPause drops it.
		if (activity.playerHelper == null) {
			activity.playerHelper = new RecordPlayer();
		}
		activity.playerHelper.play(activity, layout);
	}

	static void playReverseAnimation(VideoActivity activity) {
		activity.playAnimation(R.anim.alpha_reverse);
	}
	
	final void playAnimation(int id) {
		Animation aa = AnimationUtils.loadAnimation(context, id);
		rootView.startAnimation(aa);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// ImageHelper sees every result before the request codes below are checked.
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		
		if (Activity.RESULT_OK == resultCode) {
			// A result under 8193 or 8194 leads straight to a crop step under 8195.
			if (8193 == requestCode
					|| 8194 == requestCode) {
				startActivityForResult(ImageHelper.createCropIntent(this, 2), 8195);
			}
			else if (8195 == requestCode) {
				// A copy of the processed bitmap is kept, and the previous photo is recycled
				// before it is replaced.
				Bitmap bitmap = ImageHelper.getProcessedBitmap();
				
				if (bitmap != null) {
					hasPhoto = true;
					if (photoBitmap != null) {
						photoBitmap.recycle();
						photoBitmap = null;
					}
					photoBitmap = Bitmap.createBitmap(bitmap);
					
					cameraButton.setBackgroundResource(0);
					cameraButton.setImageBitmap(photoBitmap);
				}
			
			}
			else if (20480 == requestCode) {
				// The preview reports is_delete; when it is true, the thumbnail is reset and the
				// bitmap is recycled.
				boolean deleted = data.getBooleanExtra("is_delete", false);
				if (deleted) {
					hasPhoto = false;
					cameraButton.setImageBitmap(null);
					cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
					
					if (photoBitmap != null && photoBitmap.isRecycled() == false) {
						photoBitmap.recycle();
						photoBitmap = null;
					}
				}
			}
		}
	}
	
	@Override
	public void finish() {
		// Without a change, no result is set here.
		if (resultChanged == true) {
			Intent intent = new Intent();
			intent.putExtra("is_video_play", true);
			intent.putExtra("video_id", videoId);
			setResult(Activity.RESULT_OK, intent);
		}
		
		super.finish();
	}

	static void addComment(VideoActivity activity, QuestionItem item) {
		// The new comment is stamped with the current user's name, avatar, gender and age.
		item.username = AppSettings.currentUser.username;
		item.avatar = AppSettings.currentUser.avatar;
		item.gender = AppSettings.currentUser.gender;
		item.age = AppSettings.currentUser.age;
		activity.comments.addFirst(item);
		activity.pendingSeek++;
		// The adapter is created here when no comment page has loaded yet.
		showComments(activity);
	}

	// clears the text, photo and record after a comment was sent
	static void resetInput(VideoActivity activity) {
		// Clears the text and both attachment flags, restores the default button looks, and
		// enables the record button and reattaches its listener.
		activity.inputEdit.setText(null);
		activity.hasPhoto = false;
		activity.cameraButton.setImageBitmap(null);
		activity.cameraButton.setBackgroundResource(R.drawable.btn_camera_selector);
		activity.hasRecord = false;
		activity.recordButton.setEnabled(true);
		activity.recordButton.setBackgroundResource(R.drawable.btn_record_selector);
		activity.recordButton.setOnClickListener(activity);
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.i("VideoActivity", "Surface Changed");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("VideoActivity", "Surface Changed");
		String url = videoUrl;
		// Each new surface resets the completion flag, hides the thumbnail and status text and
		// shows the progress bar, checking each view for null first.
		completed = false;
		
		if(thumbView != null)
			thumbView.setVisibility(View.GONE);
		if(statusText != null)
			statusText.setVisibility(View.GONE);
		if(progressBar != null )
			progressBar.setVisibility(View.VISIBLE);
		
		// An existing player is reused rather than replaced.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		// Looping is on, and failures in setDataSource or prepareAsync are only printed, so the
		// listeners below are attached regardless.
		try {
			mediaPlayer.setLooping(true);
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
		mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.i("VideoActivity", "Surface Destroyed");
		// The position is saved only if the video was playing at that moment.
		if(mediaPlayer.isPlaying()) {
			resumePosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
		}
	}

	/**
	 * The dialog, whether new or existing, is made uncancelable by touch or the back key.
	 */
	static void showLoadingDialog(Activity activity) {
		if (activity != null) {
			if (showLoading && loadingDialog == null) {
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.setDefaultMessage();
				loadingDialog.show();
			}
			if (loadingDialog != null) {
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setCancelable(false);
			}
		}
	}
	
	/**
	 * Works when no dialog exists; the reference is cleared in every case, so the next
	 * showLoadingDialog creates a new one.
	 */
	static void dismissLoading() {
		// dismiss dialog
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		loadingDialog = null;
	}
}
