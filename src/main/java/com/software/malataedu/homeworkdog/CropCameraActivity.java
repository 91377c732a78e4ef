/*
 * Extends the crop screen with a hint, a blinking focus icon and text recognition. Confirming a
 * crop runs getOcrResult on a worker thread and posts the text to CropCameraHandler as message 2.
 * The handler also gets message 1 three seconds after creation. showCropResult and showCropFailure
 * are the static entry points for the two outcomes.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;

/**
 * 拍照搜题的裁切页面：裁切后识别文字，再用识别结果打开智能搜索(search_type 1)。
 */
public class CropCameraActivity extends CropActivity {
	TextView hintView;
	ImageView loadingView;
	AnimationDrawable loadingAnimation;
	Handler handler = new CropCameraHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cropView is null when the parent cancelled because the image could not be decoded; the
		// activity is already finishing.
		if (null == cropView) {
			return;
		}
		cropView.setOnCropTouchListener(new CropCameraTouchListener(this));
		// The parent built a FrameLayout root around cropView, so the cast holds.
		FrameLayout root = (FrameLayout) cropView.getParent();

		hintView = new TextView(this);
		hintView.setText("拖动选框，只框选一道题目");
		root.addView(hintView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		//3秒后隐藏提示
		handler.sendEmptyMessageDelayed(1, 3000);

		loadingAnimation = new AnimationDrawable();
		// Two frames of 200 ms each alternate the white and green focus icons.
		loadingAnimation.addFrame(getResources().getDrawable(R.drawable.img_camerafocus_white), 200);
		loadingAnimation.addFrame(getResources().getDrawable(R.drawable.img_camerafocus_green), 200);
		loadingView = new ImageView(this);
		loadingView.setImageDrawable(loadingAnimation);
		loadingView.setVisibility(View.GONE);
		root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * 识别在后台线程进行，结果由CropCameraHandler的消息2带回
	 */
	@Override
	void onCropped() {
		// Disables the confirm button so a second tap cannot start another recognition thread.
		findViewById(R.id.crop_ok).setClickable(false);
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		new Thread() {
			@Override
			public void run() {
				String text = ImageHelper.getOcrResult();
				// Null or whitespace-only text is sent as a null object.
				handler.obtainMessage(2, (null == text || 0 == text.trim().length()) ? null : text).sendToTarget();
			}
		}.start();
	}

	static void showCropResult(CropCameraActivity activity, String text) {
		Intent intent = new Intent(activity, IntelligentSearchActivity.class);
		intent.putExtra("search", text);
		intent.putExtra("search_type", 1);
		activity.startActivity(intent);
		// Finishing here keeps Back from returning to the crop screen.
		activity.finish();
	}

	static void showCropFailure(CropCameraActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity, new CropCameraDialogListener(activity));
		dialog.setMessage(activity.getString(R.string.recognition_failed));
		// Only the confirm button is shown; its handling is in CropCameraDialogListener.
		dialog.hideCancelButton();
		dialog.show();
	}

	/**
	 * 从相机进入时，返回键回到相机页面
	 */
	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("need_back_camera", false)) {
			startActivity(new Intent(this, CameraActivity.class));
		}
		// The default handling still finishes this screen after the camera is started.
		super.onBackPressed();
	}
}
