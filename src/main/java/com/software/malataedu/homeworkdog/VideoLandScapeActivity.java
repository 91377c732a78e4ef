/*
 * Full-screen player that plays the "video_url" extra on a SurfaceView and shows the "video_title"
 * extra in a top bar. onCreate inflates a control bar and a top bar from separate layouts, hides
 * both, and lays them over the player frame at the bottom and the top. A click on the surface goes
 * to LandscapeShowControlsClickListener, and play/pause, seek, back and close each have their own
 * listener. Each surface creation builds a fresh MediaPlayer and prepares it asynchronously, and
 * onPause sets paused and stops any record player.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.RecordPlayer;

public class VideoLandScapeActivity extends Activity implements SurfaceHolder.Callback {

	private FrameLayout playerFrame;		// 播放器容器
	private String title;
	
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private boolean ready = false;
	boolean started = false;
	MediaPlayer mediaPlayer;
	private String videoUrl = "/storage/emulated/0/11.flv";
	
	private RecordPlayer playerHelper = null;
	ImageButton playButton = null;
	SeekBar seekBar = null;
	
	TextView playTimeText = null;
    TextView durationText = null;
    View controlBar;
    View topBar;
    
    int seekPosition;

	Handler uiHandler = new LandscapeProgressHandler(this);

	static void resetStarted(VideoLandScapeActivity activity) {
		activity.started = false;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.video_landsapce);
				
		String url = getIntent().getStringExtra("video_url");	
		title = getIntent().getStringExtra("video_title");
		// An empty extra keeps the fallback path.
		if (!url.equals(""))
			videoUrl = url;

		getWindow().setFormat(PixelFormat.UNKNOWN);
		
		surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView1);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The buffer size is fixed at 176x144 and is not changed anywhere in this class.
		surfaceHolder.setFixedSize(176, 144);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		playerFrame = (FrameLayout)findViewById(R.id.frame);
		
		View v = getLayoutInflater().inflate(R.layout.video_media_controller, null);
        playTimeText = (TextView)v.findViewById(R.id.video_playtime);
        durationText = (TextView)v.findViewById(R.id.video_duration);
        ((ImageView)v.findViewById(R.id.video_enlarge)).setBackgroundResource(R.drawable.video_xiao);
                
        View topView = getLayoutInflater().inflate(R.layout.video_media_top, null);
        ((ImageButton) topView.findViewById(R.id.imgbtn_my_xxxx_backbar_id)).setOnClickListener(new LandscapeBackClickListener(this));
        topBar = topView.findViewById(R.id.video_top);
        ((TextView)topBar.findViewById(R.id.video_title)).setText(title);
        
        controlBar = v.findViewById(R.id.video_contrlbar);
        controlBar.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        
        // Both bars are full width and 80 px high; the gravities set below pin one to the bottom
        // of playerFrame and the other to its top.
        FrameLayout.LayoutParams mContrlBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,80);
        FrameLayout.LayoutParams mContrlBarTopParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,80);
               
        playButton = (ImageButton)v.findViewById(R.id.video_playBtn);
        seekBar = (SeekBar)v.findViewById(R.id.video_seekbar);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_drawable_full));
        
        playButton.setOnClickListener(new LandscapePlayPauseClickListener(this));
            
        seekBar.setOnSeekBarChangeListener(new LandscapeSeekBarListener(this));

        View cancel = v.findViewById(R.id.video_enlarge);
        cancel.setOnClickListener(new LandscapeCloseClickListener(this));
	
        mContrlBarParams.gravity = Gravity.BOTTOM;
        mContrlBarTopParams.gravity = Gravity.TOP;
        
        playerFrame.addView(controlBar, mContrlBarParams);
        playerFrame.addView(topBar, mContrlBarTopParams);
        
        surfaceView.setOnClickListener(new LandscapeShowControlsClickListener(this));
	}
	
	@Override
	public void onPause() {
		if (playerHelper != null) {
			playerHelper.stop();
			playerHelper = null;
		}
		// Records that the activity went through onPause.
		paused = true;
		
		super.onPause();
	}

	/**
	 * Milliseconds to mm:ss with the minutes wrapped at 60, so 61000 becomes 01:01.
	 */
	public static String formatTime(int time) {
		time = time/1000;
		int min = time/60;
		int sec = time%60;
		return String.format("%02d:%02d", min%60,sec);
	}

	static void startPlayback(VideoLandScapeActivity activity) {
		activity.mediaPlayer.start();
		activity.playButton.setBackgroundResource(R.drawable.video_pause);
	}

	static void pausePlayback(VideoLandScapeActivity activity) {
		activity.mediaPlayer.pause();
	}
	
	boolean paused = false;
	
	@Override
	protected void onDestroy() {
		// The player is released after the base class is destroyed, and the field still holds the
		// released object.
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		String url = videoUrl;        

		// A new player is created on every surface creation, and any earlier one is released first.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		
		// Errors from setDataSource and prepareAsync are printed and not rethrown, so the
		// listeners below are still attached.
		try {
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only completion and prepared listeners are set here, and looping stays off.
		mediaPlayer.setOnCompletionListener(new LandscapeCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new LandscapePreparedListener(this));
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}
}
